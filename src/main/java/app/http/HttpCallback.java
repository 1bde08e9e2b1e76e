/*
 * The outcome of an HTTP call: either the response body text or the exception.
 */
package app.http;

public interface HttpCallback {

    void onSuccess(String body);

    void onFailure(Exception e);
}
