/*
 * Holds the process-wide HttpClient and turns a URL, headers and parameters into queued requests.
 * init builds the client lazily with 30-second timeouts and a device header; each send method
 * calls it first, so callers need no separate setup. PUT sends a form body, POST a JSON body, and
 * GET passes the map as request params. encryptParams signs a map and replaces it with one
 * RSA-encrypted JSON field.
 */
package app.request;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.config.AppConfig;
import app.config.HttpUtils;
import app.config.SignUtils;
import app.config.crypto.RSAUtils;
import app.http.FormBody;
import app.http.HttpCallback;
import app.http.HttpClient;
import app.http.JsonBody;
import app.http.Request;

public class RequestSender {

    /**
     * Static, so the client is built once for all instances.
     */
    public static boolean initialized;

    /**
     * Null until init has run.
     */
    public static HttpClient client;

    public static void init() {
        if (initialized) {
            return;
        }
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout = HttpUtils.toMillis(30, TimeUnit.SECONDS);
        builder.readTimeout = HttpUtils.toMillis(30, TimeUnit.SECONDS);
        if (builder.headers == null) {
            builder.headers = new HashMap<>();
        }
        // Set on the client builder, so every request carries it in addition to its per-call
        // headers.
        HttpUtils.putHeader(builder.headers, "device", "android", false);
        builder.logEnabled = false;
        client = new HttpClient(builder);
        initialized = true;
    }

    public void put(String url, HttpCallback listener, Map<String, Object> params, Map<String, String> headers) {
        // An empty URL returns without sending anything and without calling the listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        init();
        Request.Builder builder = new Request.Builder();
        builder.url = url;
        builder = builder.headers(headers);
        builder.method = "PUT";
        builder.body = new FormBody.Builder().params(params).build();
        client.enqueue(new Request(builder), listener);
    }

    public void post(String url, HttpCallback listener, Map<String, Object> params, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        init();
        Request.Builder builder = new Request.Builder();
        builder.url = url;
        builder = builder.headers(headers);
        builder.method = "POST";
        // JSON here, unlike put and BaseRequest.postRaw, which send form bodies.
        builder.body = new JsonBody.Builder().params(params).build();
        client.enqueue(new Request(builder), listener);
    }

    public void get(String url, HttpCallback listener, Map<String, Object> params, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        init();
        Request.Builder builder = new Request.Builder();
        builder.url = url;
        builder = builder.headers(headers);
        builder.method = "GET";
        // GET carries no body; the map goes in as request params.
        builder.params = params;
        client.enqueue(new Request(builder), listener);
    }

    public Map<String, Object> encryptParams(Map<String, Object> params) {
        // 参数为空就不处理了
        if (params.isEmpty()) {
            // An empty map is returned unchanged, with no sign.
            return params;
        }
        // The caller's map gains a sign entry, while the returned map holds only rsa_params; for
        // example, {timestamp, a} becomes {rsa_params}. If signing or encryption throws, this map
        // comes back empty.
        Map<String, Object> ret = new HashMap<>();
        try {
            // 生成签名
            params.put("sign", SignUtils.sign(SignUtils.joinParams(params), AppConfig.appKey));

            // 将参数加密
            String rsaParams = RSAUtils.encrypt(new JSONObject(params).toString());
            Log.i("TradingSDK", "p:" + rsaParams);
            ret.put("rsa_params", rsaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
