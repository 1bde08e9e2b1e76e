/*
 * Stand-in for the trading platform's server, for the SDK's tests and example; not the real server.
 * JDK only. It decrypts rsa_params with the private key that pairs with RSAUtils' public key, checks
 * the sign with the app's key and answers {code, msg, data} from what it received.
 *   java stubs/TradingServer.java port appId appKey
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class TradingServer {
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANgzWJAxgj+P11GIA78pFbRfB7PfuY/9Lp021ZvA7GJLzJVAoE/H2u699sfbsU6tZeJD2WMyVu8OLJh2q23DgU4Y4MyR9O2pHBqj2HCi7CO9CPvlVBQ5TsI65EZC9rbtXBnGpSLvrDf/9/LggM4OxEWUQs3dQRzUTGp3PTXp4F9RAgMBAAECgYEAkAArFeeT7EgfTzO74yA3T6sYE0uJaglledtjDVnDWHlKK4MfA+SGwwuOCnIet9uwh7NPYM3Pr2wOcgJgjjxwq11iPZCymM1voGNXr7y3dLwcJ949uEtAYQLHMCc3QCvRACurnqhVThrWmHtTdhertFM6ThLa0siv3tU8P9/X9J0CQQDu2F3gdgI+HEa1CAivDKgiXeDRQrd9HaioXlvkMfsmmxmdb8oIbkYwkKtsZzYUU9KCOYaBZfFrEeLwyCaXOvWbAkEA57qdLuTSWh/DHnPd0yoXRH++CFjBhqkmFLHfMJBjh6STEtj28Ispmae8dGlAXWC/7YBXlGL2g6sxbknRm6mjgwJAe8WwUGOXIeyxT5sMNPqQHs8bdBXo1HOMNURAxm6IQidaDNYjkl7jDMPLse+CfOI7UrTQ2Tmk8+FfA3wVU4WARQJBALGflrqKRT81139xOxiQy/MCo+yL9BO/dmQoj7cPBmvD18R7sJVjZojUTR1CTEcHUTbAyOECFomI4MP0K4pRNvcCQQC1rXmujZgNYXwkZ/M6vjIAxY2/w68ja1cU3VPtSjyf10lt7U66GYblA2seHGLp3ONuiFOS51u5b8cSKxxFrtL9";

    /** One request: its path, headers, the fields as sent and the params that they carry. */
    public static class Received {
        public String path;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public Map<String, Object> raw;
        public Map<String, Object> params;
    }

    public final String appId;
    public final String appKey;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private String base;

    public TradingServer(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Trading server stand-in for app " + args[1] + " at " + new TradingServer(args[1], args[2]).start(Integer.parseInt(args[0])));
    }

    /** Serves on 127.0.0.1 (port 0: a free one) and returns the base URL. */
    public String start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] out;
            try {
                out = answer(exchange).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
            } catch (Exception e) {
                out = e.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, out.length);
            }
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String answer(HttpExchange exchange) throws Exception {
        Received in = new Received();
        in.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> in.headers.put(k, v.get(0)));
        byte[] body = exchange.getRequestBody().readAllBytes();
        received.add(in);
        if (in.path.startsWith("/upload/")) {
            uploads.put(in.path, body);
            return ok(Map.of("size", body.length));
        }
        String type = in.headers.getOrDefault("Content-Type", "");
        String text = type.isEmpty() ? exchange.getRequestURI().getRawQuery() : new String(body, StandardCharsets.UTF_8);
        in.raw = type.startsWith("application/json") ? json(text) : form(text);
        in.params = in.raw.containsKey("rsa_params") ? json(decrypt((String) in.raw.get("rsa_params"))) : in.raw;
        return route(in, in.params);
    }

    private String route(Received in, Map<String, Object> p) throws Exception {
        boolean ownApp = appId.equals(in.headers.get("X-AppId"));
        boolean signed = sign(p).equals(p.get("sign"));
        Map<String, Object> user = users.get(String.valueOf(in.headers.get("X-ToKen")));
        if (in.path.equals("/pb/api/app/v1/checkSdk")) {
            return ok(ownApp && signed);
        } else if (!ownApp) {
            return error(1002, "unknown app");
        } else if (!signed) {
            return error(1001, "bad sign");
        } else if (in.path.startsWith("/df/") && user == null) {
            return error(1003, "unknown token");
        }
        switch (in.path) {
            case "/pb/api/app/v1/appParam":
                return ok(Map.of("appid", appId, "gameTokenGeneratorUrl", base + "/gameToken", "openExchange", 1, "switch", 1,
                        "isLandscape", "true".equals(String.valueOf(p.get("isLandscape")))));
            case "/pb/api/app/v1/report":
                return ok(reports.add(p));
            case "/pb/api/app/v1/uploadApply":
                return ok(base + "/upload/" + received.size());
            case "/pb/api/user/v1/isGrayEnv":
                return ok(appId.startsWith("gray"));
            case "/pb/api/user/v1/sdkLogin":
            case "/pb/api/user/v1.2/sdkLogin":
                return login(p, "uid");
            case "/pb/api/user/v1/gameTokenLogin":
            case "/pb/api/user/v1.2/gameTokenLogin":
                return login(p, "gameToken");
            case "/pb/api/user/v1/phoneLogin":
                return login(p, "phone", "code");
            case "/df/api/user/v1/userInfo":
                return ok(user);
            case "/df/api/user/v1/loginOut":
                return ok(users.remove(in.headers.get("X-ToKen")) != null);
            case "/df/api/user/v1.2/bindPhone":
                return p.get("phone") == null ? error(1005, "missing phone") : ok(user.put("phone", p.get("phone")) == null);
            case "/df/api/user/v1.2/checkBindPhone":
                return ok(user.containsKey("phone"));
            case "/df/api/user/v1/identification":
            case "/df/api/user/v1.2/identification":
                if (!isImage(p.get("idCardFront")) || !isImage(p.get("idCardBehind"))) {
                    return error(1004, "unreadable id card image");
                }
                user.put("authenticated", true);
                return ok(user);
            case "/df/api/user/v1/checkAuthentication":
                return ok(user.containsKey("authenticated"));
            case "/pb/api/user/v1/faqList":
                return ok(List.of(Map.of("question", "How do I sell?", "answer", "Tap Sell."), Map.of("question", "When am I paid?", "answer", "At once.")));
            case "/pb/api/user/v1/userFeedbackTypeList":
                return ok(List.of(Map.of("id", 1, "name", "Trading"), Map.of("id", 2, "name", "Other")));
            case "/df/api/user/v1/feedback":
                return p.get("content") == null ? error(1005, "missing content") : ok(feedback.add(p));
            default:
                return error(404, "unknown path " + in.path);
        }
    }

    /** The token is made from the login fields; the user is kept under it. */
    private String login(Map<String, Object> p, String... fields) throws Exception {
        Map<String, Object> user = new ConcurrentHashMap<>();
        for (String field : fields) {
            if (p.get(field) == null) {
                return error(1005, "missing " + field);
            }
            user.put(field, p.get(field));
        }
        String token = hmac(appId, new TreeMap<>(user).toString());
        users.put(token, user);
        return ok(Map.of("token", token, fields[0], user.get(fields[0])));
    }

    private String sign(Map<String, Object> params) throws Exception {
        StringJoiner text = new StringJoiner("&");
        new TreeMap<>(params).forEach((k, v) -> {
            if (!k.equals("sign")) {
                text.add(k + "=" + v);
            }
        });
        return hmac(appKey, text.toString());
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] data = Base64.getDecoder().decode(text);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isImage(Object base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64.toString()))) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, Object> form(String query) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String ok(Object data) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":" + write(data) + "}";
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + write(msg) + ",\"data\":null}";
    }

    private static String write(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            return String.valueOf(v);
        } else if (v instanceof Map) {
            StringJoiner out = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) v).forEach((k, e) -> out.add(write(k.toString()) + ":" + write(e)));
            return out.toString();
        } else if (v instanceof List) {
            StringJoiner out = new StringJoiner(",", "[", "]");
            ((List<?>) v).forEach(e -> out.add(write(e)));
            return out.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        v.toString().chars().forEach(c -> out.append(c == '"' || c == '\\' ? "\\" : "").append((char) c));
        return out.append('"').toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(String text) {
        return (Map<String, Object>) new Json(text).value();
    }

    /** Just enough of a JSON reader for what the SDK sends (no escapes but \/); numbers stay as their text, as the sign joins them. */
    private static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                for (i++; next() != '}' && next() != ']'; i += next() == ',' ? 1 : 0) {
                    if (c == '{') {
                        map.put((String) value(), value());
                    } else {
                        list.add(value());
                    }
                }
                i++;
                return c == '{' ? map : list;
            } else if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    out.append(c == '\\' ? s.charAt(i++) : c);
                }
                return out.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : word;
        }

        /** Skips blanks and a ':' and returns the next character without taking it. */
        private char next() {
            while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ':') {
                i++;
            }
            return s.charAt(i);
        }
    }
}
