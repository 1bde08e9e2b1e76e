/*
 * Request to the upload-apply endpoint, which TradingSDKManager.uploadFile posts.
 */
package app.api;

public class UploadApplyEndpoint extends ApiEndpoint {

    @Override
    public String getPath() {
        return "/pb/api/app/v1/uploadApply";
    }
}
