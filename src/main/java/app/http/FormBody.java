/*
 * URL-encodes a parameter map as form text and wraps it as a form-urlencoded body.
 * HttpClient.execute also reuses encode to build query strings.
 */
package app.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormBody extends RequestBody {

    private FormBody(String content) {
        super("application/x-www-form-urlencoded", content.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Keys and values are encoded as UTF-8 and joined in the map's own iteration
                // order. For example, {q=a b} gives q=a+b, and a null value becomes the text null.
                builder.append(builder.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    public static class Builder {
        private Map<String, Object> params;

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public FormBody build() {
            // params must be set first, because a null map throws when encode iterates it.
            return new FormBody(encode(params));
        }
    }
}
