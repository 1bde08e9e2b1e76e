/*
 * Holds the upload target url for UploadTask, and forwards the outcome to an optional
 * HttpCallback. With no callback, the outcome is dropped.
 */
package app.request;

import app.http.HttpCallback;

public class UploadListener implements HttpCallback {

    public final RequestSender sender;

    /**
     * UploadTask posts the file to exactly this url.
     */
    public final String url;

    private final HttpCallback callback;

    public UploadListener(RequestSender sender, String url, HttpCallback callback) {
        this.sender = sender;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
