/*
 * Converts a duration to milliseconds, and puts a header that may keep a value already present.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    public static long toMillis(long n, TimeUnit unit) {
        return unit.toMillis(n);
    }

    public static void putHeader(Map<String, String> headers, String key, String value, boolean keepExisting) {
        // containsKey counts a key mapped to null as present, so that null is kept too.
        if (keepExisting && headers.containsKey(key)) {
            return;
        }
        headers.put(key, value);
    }
}
