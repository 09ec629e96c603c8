package com.zenratra.utils.http;

import java.io.IOException;

/**
 * Answer of one {@link HttpUtils} call, delivered off the caller's thread: onResponse for any
 * HTTP status, onFailure (with a non-null exception) when no answer arrived.
 */
public interface Callback {

    /**
     * The request is a fresh, empty object, not the one that was sent.
     */
    void onFailure(Request request, IOException e);

    void onResponse(Response response);
}
