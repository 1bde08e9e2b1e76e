/*
 * A call's URL, method, body, query params, per-call timeouts and headers. They are taken from a
 * mutable Builder, and HttpClient.execute reads them.
 */
package app.http;

import java.util.HashMap;
import java.util.Map;

public class Request {

    public final String url;
    public final String method;
    public final RequestBody body;
    public final Map<String, Object> params;
    public final long connectTimeout;
    public final long readTimeout;
    public final Map<String, String> headers;

    public Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        body = builder.body;
        params = builder.params;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        // The Builder's headers map is assigned, not copied. Adding headers to the Builder later
        // therefore also changes this Request.
        headers = builder.headers;
    }

    public static class Builder {
        public String url;
        /**
         * The method is GET unless set. params starts null, which execute treats as no query.
         */
        public String method = "GET";
        public RequestBody body;
        public Map<String, Object> params;
        public long connectTimeout;
        public long readTimeout;
        private final Map<String, String> headers = new HashMap<>();

        public Builder headers(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }
    }
}
