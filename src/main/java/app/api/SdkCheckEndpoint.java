/*
 * Request to the SDK check endpoint, the request initSDK posts.
 */
package app.api;

public class SdkCheckEndpoint extends ApiEndpoint {

    @Override
    public String getPath() {
        return "/pb/api/app/v1/checkSdk";
    }
}
