/*
 * Sends HTTP calls with HttpURLConnection, either blocking through execute or on a cached thread
 * pool through enqueue, which posts results to the main looper. execute appends params to the
 * query and merges request headers with the client defaults. It then writes any body, turns a
 * status outside 200–299 into an IOException and returns the body as UTF-8 text.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {

    private final Builder builder;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs the call off the main thread; the listener, when there is one, hears on the main thread.
     */
    public void enqueue(Request request, HttpCallback listener) {
        executor.execute(() -> {
            try {
                String body = execute(request);
                if (listener != null) {
                    mainHandler.post(() -> listener.onSuccess(body));
                }
            } catch (IOException e) {
                if (listener != null) {
                    mainHandler.post(() -> listener.onFailure(e));
                }
            }
        });
    }

    public String execute(Request request) throws IOException {
        String url = request.url;
        if (request.params != null && !request.params.isEmpty()) {
            // Params always go into the query string, even when there is a body. For example,
            // /a?x=1 plus {p=2} gives /a?x=1&p=2.
            url += (url.contains("?") ? "&" : "?") + FormBody.encode(request.params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            // A request timeout of 0 or less falls back to the Builder's. If that is 0 too,
            // HttpURLConnection waits without limit.
            connection.setConnectTimeout((int) (request.connectTimeout > 0 ? request.connectTimeout : builder.connectTimeout));
            connection.setReadTimeout((int) (request.readTimeout > 0 ? request.readTimeout : builder.readTimeout));
            // Working on a copy leaves the Request's map unchanged. Because putAll runs after the
            // copy, a client default replaces a request header of the same name.
            Map<String, String> headers = new HashMap<>(request.headers);
            if (builder.headers != null) {
                headers.putAll(builder.headers);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                // This is set after the header loop, so the body's type replaces any Content-Type
                // header given.
                connection.setRequestProperty("Content-Type", request.body.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.bytes);
                }
            }
            // getResponseCode completes the exchange. Any status outside 200–299 becomes an
            // IOException naming only the code, and the error body is not read.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        public long connectTimeout;
        public long readTimeout;
        public Map<String, String> headers;
        public boolean logEnabled;
    }
}
