/*
 * Sends requests through one shared OkHttpClient and adapts OkHttp's callbacks to the SDK's
 * Callback and JsonCallBack. Each public method builds a request whose URL first passes through
 * target, which may move it under a base URL from a system property, and then enqueues it. enqueue
 * copies the status and body bytes into a Response, while the JsonCallBack form parses the body as
 * JSON and reports a non-2xx status as an error.
 */
package com.zenratra.utils.http;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Asynchronous HTTP on OkHttp: every call returns at once and answers on OkHttp's threads.
 * When the system property {@value #BASE_URL_PROPERTY} names a base URL, each request goes there
 * as {@code <base>/<original host>/<original path>?<query>}.
 */
public final class HttpUtils {

    public static final String BASE_URL_PROPERTY = "zenratra.http.base";

    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * One shared client lets every call reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void get(String url, Callback cb) {
        get(url, null, cb);
    }

    /**
     * The params are added to the query.
     */
    public static void get(String url, Map<String, String> params, Callback cb) {
        HttpUrl.Builder builder = target(url).newBuilder();
        if (params != null) {
            // Parameters are appended after any query the URL already has, and the builder encodes
            // them.
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new okhttp3.Request.Builder().url(builder.build()).build(), cb);
    }

    public static void get(String url, final JsonCallBack cb) {
        CLIENT.newCall(new okhttp3.Request.Builder().url(target(url)).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onError(call, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException, so it reaches onError together with
                    // the response.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // A malformed body also lands in onError through the parser's exception, and
                    // try-with-resources closes the body either way.
                    cb.onSuccess(response.code(), JsonParser.parseString(body.string()));
                } catch (Exception e) {
                    cb.onError(call, response, e);
                }
            }
        });
    }

    /**
     * Posts the text as it is, UTF-8 encoded, as a form body.
     */
    public static void post(String url, String body, Callback cb) {
        enqueue(new okhttp3.Request.Builder().url(target(url)).post(RequestBody.create(body, FORM)).build(), cb);
    }

    /**
     * Posts the params as a form ({@code k=v&...}, values URL-encoded; a null value is sent empty).
     */
    public static void post(String url, Map<String, String> headers, Map<String, String> params, Callback cb) {
        FormBody.Builder form = new FormBody.Builder();
        // Unlike headers, params must be non-null.
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(target(url)).post(form.build());
        if (headers != null) {
            // header replaces any earlier value of the same name.
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        enqueue(builder.build(), cb);
    }

    static HttpUrl target(String url) {
        HttpUrl original = HttpUrl.get(url);
        String base = System.getProperty(BASE_URL_PROPERTY);
        // With no base URL set, the URL is used unchanged.
        if (base == null || base.isEmpty()) return original;
        return HttpUrl.get(base).newBuilder()
                .addPathSegment(original.host())
                .addEncodedPathSegments(original.encodedPath().substring(1))
                .encodedQuery(original.encodedQuery())
                .build();
    }

    private static void enqueue(final okhttp3.Request request, final Callback cb) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(new Request(), e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response answer = new Response();
                answer.responseCode = response.code();
                // The whole body is read into memory, and try-with-resources closes it.
                try (ResponseBody body = response.body()) {
                    answer.responseContent = body.bytes();
                } catch (IOException e) {
                    // A body read error is reported as a failure even though a status arrived, and
                    // the return keeps onResponse from also firing.
                    cb.onFailure(new Request(), e);
                    return;
                }
                cb.onResponse(answer);
            }
        });
    }
}
