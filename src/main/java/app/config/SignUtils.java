/*
 * Builds a sorted parameter string and signs it with HMAC-SHA256 as lowercase hex.
 */
package app.config;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    public static String joinParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys, so {b=2, sign=x, a=1} joins as a=1&b=2. The sign entry is left
        // out so a signature never covers itself. Values are not URL-encoded.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String sign(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x prints a negative byte as its unsigned value, e.g. -1 gives ff. Every byte
            // therefore takes two characters, and the 32-byte MAC gives 64.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
