/*
 * Stand-in for Fast Android Networking's request and its builder.
 * The request is sent with HttpURLConnection on a background thread; the answer reaches the
 * listener on the main thread. Where the system property "backend.url" (or the environment
 * variable BACKEND_URL) is set, e.g. http://127.0.0.1:8089, every request goes to it instead:
 * scheme, host and port are replaced, path and query are kept.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each getAsJSONObject call counts itself in flight, sends the request on a shared cached thread
 * pool and posts the answer or error to the main looper, where the count drops after the listener
 * returns. A JSON body goes out as UTF-8; a status of 400 or more becomes an ANError with the
 * error body.
 */
public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private final String url;
    private final String method;
    private final JSONObject body;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                ANError error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : read(in);
                    if (code < 400) {
                        response = new JSONObject(text);
                        error = null;
                    } else {
                        error = new ANError(code, text, null);
                    }
                } catch (Exception e) {
                    error = new ANError(0, String.valueOf(e.getMessage()), e);
                }
                final JSONObject answer = response;
                final ANError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure == null) {
                                listener.onResponse(answer);
                            } else {
                                listener.onError(failure);
                            }
                        } finally {
                            IN_FLIGHT.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    /** Requests sent whose listener has not been called yet. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    /**
     * Unlike the library, which sends to the URL it is given, this may redirect every request. A
     * backend.url property set to an empty string returns the URL unchanged, with no fallback to
     * BACKEND_URL.
     */
    static String target(String url) throws Exception {
        String backend = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        URI original = new URI(url);
        URI base = new URI(backend);
        return new URI(base.getScheme(), null, base.getHost(), base.getPort(),
                original.getPath(), original.getQuery(), null).toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static class PostRequestBuilder {

        private final String url;
        private final String method;
        private JSONObject body;

        public PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.body = jsonObject;
            return this;
        }

        /**
         * The priority is ignored here, while Fast Android Networking uses it to order queued
         * requests.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
