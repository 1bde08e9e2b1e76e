/*
 * Builds and sends HTTP requests to an endpoint that each subclass supplies, and turns the replies
 * into calls on a typed Callback. Most send methods write a seconds timestamp into the caller's
 * map, have the shared RequestSender sign and RSA-wrap it, join base URL and path, add per-call
 * headers and enqueue the request on the static client. postSigned signs without encrypting, and
 * uploadFile skips the parameter map entirely. Replies go through getListener: the body passes
 * through passThrough, is parsed by the callback, and is routed by the ResponseBean code.
 * Transport failures and unparsable data both become a synthetic ResponseBean delivered to
 * onRequestDefeat.
 */
package app.request;

import android.text.TextUtils;

import com.hy.trading.base.network.bean.ResponseBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.UploadRequest;
import app.config.AppConfig;
import app.config.HttpUtils;
import app.config.ServiceRegistry;
import app.config.SignUtils;
import app.config.UploadTask;
import app.http.FormBody;
import app.http.HttpCallback;
import app.http.Request;
import app.http.callback.ResponseCallback;

public abstract class BaseRequest {

    /**
     * When null, getListener returns null, so requests are still sent but no reply reaches any
     * callback.
     */
    public Callback callback;

    /**
     * One sender per request object, but the HttpClient it uses is static and shared by all of
     * them.
     */
    public final RequestSender sender = new RequestSender();

    /**
     * The URL is getBaseUrl() + getPath(); an empty path makes every send method except uploadFile
     * return without sending.
     */
    public abstract String getPath();

    public abstract String getBaseUrl();

    public void put(Map<String, Object> params) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        // The caller's map must be mutable: the timestamp goes into it before signing, so the sign
        // covers it.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        // The map is never empty here because of the timestamp, so params now refers to the new
        // map holding only rsa_params.
        params = sender.encryptParams(params);
        sender.put(getUrl(), getListener(), params, getHeaders());
    }

    public void postRaw(Map<String, Object> params) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params = sender.encryptParams(params);
        String url = getUrl();
        HttpCallback listener = getListener();
        Map<String, String> headers = getHeaders();
        if (!TextUtils.isEmpty(url)) {
            // postRaw builds the request itself so that POST carries a form body; sender.post
            // would send JSON.
            RequestSender.init();
            Request.Builder builder = new Request.Builder();
            builder.url = url;
            builder = builder.headers(headers);
            builder.method = "POST";
            builder.body = new FormBody.Builder().params(params).build();
            RequestSender.client.enqueue(new Request(builder), listener);
        }
    }

    public void post(Map<String, Object> params) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params = sender.encryptParams(params);
        sender.post(getUrl(), getListener(), params, getHeaders());
    }

    public void get(Map<String, Object> params) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params = sender.encryptParams(params);
        sender.get(getUrl(), getListener(), params, getHeaders());
    }

    public void postSigned(Map<String, Object> params) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        params.put("timestamp", System.currentTimeMillis() / 1000);
        // 只签名，不加密
        if (!params.isEmpty()) {
            try {
                // The sign is computed over all parameters, including the timestamp; if signing
                // throws, the request is sent without a sign.
                params.put("sign", SignUtils.sign(SignUtils.joinParams(params), AppConfig.appKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sender.post(getUrl(), getListener(), params, getHeaders());
    }

    public final String getUrl() {
        return getBaseUrl() + getPath();
    }

    /**
     * A new listener is built on each call, and it reads the callback field when a reply arrives.
     */
    public final HttpCallback getListener() {
        if (callback == null) {
            return null;
        }
        return new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                Object data;
                try {
                    // Any exception from parsing leaves data null, which is then reported as code
                    // -2.
                    data = callback.parse(passThrough(body));
                } catch (Exception e) {
                    data = null;
                }
                if (!(data instanceof ResponseBean)) {
                    reportError(BaseRequest.this, -2);
                } else if (((ResponseBean) data).getCode() == 0) {
                    callback.onRequestSuccess(data);
                } else {
                    callback.onRequestDefeat((ResponseBean) data);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The exception itself is dropped; the callback only sees code -1.
                reportError(BaseRequest.this, -1);
            }
        };
    }

    /**
     * Both timeouts are taken as milliseconds and apply to this request only.
     */
    public void getWithTimeout(Map<String, Object> params, int connectTimeout, int readTimeout) {
        if (TextUtils.isEmpty(getPath())) {
            return;
        }
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params = sender.encryptParams(params);
        String url = getUrl();
        HttpCallback listener = getListener();
        Map<String, String> headers = getHeaders();
        if (!TextUtils.isEmpty(url)) {
            RequestSender.init();
            Request.Builder builder = new Request.Builder();
            builder.url = url;
            builder = builder.headers(headers);
            builder.method = "GET";
            builder.params = params;
            builder.connectTimeout = HttpUtils.toMillis(connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout = HttpUtils.toMillis(readTimeout, TimeUnit.MILLISECONDS);
            RequestSender.client.enqueue(new Request(builder), listener);
        }
    }

    public void uploadFile(File file) {
        // Only valid on an UploadRequest, since the cast fails for any other subclass; the file is
        // sent without a timestamp, sign or encryption.
        if (TextUtils.isEmpty(((UploadRequest) this).uploadPath)) {
            return;
        }
        String url = getUrl();
        HttpCallback listener = getListener();
        if (!TextUtils.isEmpty(url) && file != null) {
            RequestSender.init();
            try {
                // Errors while starting the task are only printed, and the callback is not told.
                new UploadTask(new UploadListener(sender, url, listener)).execute(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, code -1 gives onRequestDefeat a bean with code -1 and the failure message, code
     * -2 gives the data message, and any other code gives an empty message. Nothing happens when
     * the request has no callback.
     */
    public static void reportError(BaseRequest request, int code){
        if(request.callback != null){
            ResponseBean responseBean = new ResponseBean();
            responseBean.setCode(code);
            String msg = "";
            if(code == -1){
                msg = "请求失败";
            }else if(code == -2){
                msg = "数据异常";
            }
            responseBean.setMsg(msg);
            request.callback.onRequestDefeat(responseBean);
        }
    }

    /**
     * Built fresh on each call, so later changes to the token or the gray flag in ServiceRegistry
     * reach the next request.
     */
    public final Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("X-AppId", AppConfig.appId);
        map.put("X-ToKen", ServiceRegistry.token);
        map.put("X-PTJYH-SDK-Version", "1.7.0");
        Boolean grayEnv = ServiceRegistry.grayEnv;
        // A null flag counts as false.
        map.put("X-Env", grayEnv != null && grayEnv ? "gray" : "");
        return map;
    }

    /**
     * 透传
     */
    public String passThrough(String data) {
        // Subclasses can override this to transform the raw body before callback.parse sees it.
        return data;
    }

    /**
     * Subclasses override both hooks: onRequestSuccess gets the parsed data for code 0, and
     * onRequestDefeat gets the bean otherwise.
     */
    public static class Callback<T> extends ResponseCallback<T> {
        public void onRequestDefeat(ResponseBean data) {
            throw null;
        }

        public void onRequestSuccess(T data) {
            throw null;
        }
    }
}
