/*
 * Request to the app-parameters endpoint, which TradingSDKManager.sendInitRequest posts.
 */
package app.api;

public class AppParamEndpoint extends ApiEndpoint {

    @Override
    public String getPath() {
        return "/pb/api/app/v1/appParam";
    }
}
