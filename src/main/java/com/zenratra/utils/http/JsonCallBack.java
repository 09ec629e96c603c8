package com.zenratra.utils.http;

import com.google.gson.JsonElement;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a JSON call: onSuccess with the parsed body of a 2xx answer, onError otherwise.
 */
public abstract class JsonCallBack {

    /**
     * code is the HTTP status, which is in the 2xx range whenever this is called.
     */
    protected abstract void onSuccess(int code, JsonElement body);

    /**
     * Called for every answer outside 2xx and for calls that fail.
     */
    protected abstract void onError(Call call, Response response, Exception e);
}
