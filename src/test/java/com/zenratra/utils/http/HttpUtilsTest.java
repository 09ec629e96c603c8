/*
 * Tests HttpUtils against a local MockWebServer. Each test points HttpUtils.BASE_URL_PROPERTY at
 * the server, sends through one shared callback, and waits on a future that the callback
 * completes. The assertions expect three things: the target URL's host and path become a path
 * under the base URL, extra parameters extend any existing query, and text bodies go unchanged
 * while maps are form-encoded.
 */
package com.zenratra.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpUtilsTest {

    private final MockWebServer server = new MockWebServer();

    /** Completes with the response, or with the failure's exception. */
    private final CompletableFuture<Object> answer = new CompletableFuture<>();

    /**
     * Both branches complete the same future, so a test tells success from failure by the type of
     * the value; later completions are ignored.
     */
    private final Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            answer.complete(e);
        }

        @Override
        public void onResponse(Response response) {
            answer.complete(response);
        }
    };

    @Before
    public void setUp() throws IOException {
        server.start();
        // The base URL must come from the started server, whose port differs per run.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        // Cleared first so this JVM-wide property cannot point a later test at a closed port.
        System.clearProperty(HttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void getReachesTheBaseUrlWithHostPathAndQuery() throws Exception {
        // A 404 shows that a non-2xx answer still arrives through onResponse, since the cast below
        // would fail on an exception.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("USD:1"));
        HttpUtils.get("https://rate.example/a/rate.info?tz=Etc", Collections.singletonMap("strategy-id", "7"), callback);

        Response response = (Response) answer.get(5, TimeUnit.SECONDS);
        assertEquals(404, response.responseCode);
        assertEquals("USD:1", new String(response.responseContent, StandardCharsets.UTF_8));
        RecordedRequest request = server.takeRequest();
        // Example: rate.example/a/rate.info follows the base slash, and strategy-id=7 joins tz=Etc
        // with an ampersand.
        assertEquals("/rate.example/a/rate.info?tz=Etc&strategy-id=7", request.getPath());
    }

    @Test
    public void postsTextAsItIsAndMapsAsEncodedForm() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        HttpUtils.post("https://eventlog.example/log", "a=1_@_@_b=2", callback);
        // Waiting keeps the two posts in order, so the first recorded body is the text one.
        answer.get(5, TimeUnit.SECONDS);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event_name", "level start");
        // Expected to encode as an empty value, with the space as %20.
        params.put("appkey", null);
        HttpUtils.post("https://eventlog.example/log", null, params, callback);

        assertEquals("a=1_@_@_b=2", server.takeRequest().getBody().readUtf8());
        RecordedRequest form = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/eventlog.example/log", form.getPath());
        assertEquals("event_name=level%20start&appkey=", form.getBody().readUtf8());
    }

    @Test
    public void transportErrorCallsOnFailureWithAnException() throws Exception {
        // Nothing listens at the base URL now, so the request fails in transport.
        server.shutdown();
        HttpUtils.get("http://aos.sdkservice.example/getTime", callback);

        assertNotNull((IOException) answer.get(10, TimeUnit.SECONDS));
    }
}
