package com.zenratra.utils.http;

/**
 * The request a failed call made.
 */
public class Request {

    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
