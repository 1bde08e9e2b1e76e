/*
 * Wraps a parameter map as a UTF-8 JSON request body, serialized by org.json.
 */
package app.http;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class JsonBody extends RequestBody {

    private JsonBody(String content) {
        super("application/json; charset=utf-8", content.getBytes(StandardCharsets.UTF_8));
    }

    public static class Builder {
        private Map<String, Object> params;

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public JsonBody build() {
            // For example, {page=1} becomes {"page":1}.
            return new JsonBody(new JSONObject(params).toString());
        }
    }
}
