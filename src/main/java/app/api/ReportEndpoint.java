/*
 * Request to the report endpoint, which TradingSDKManager.reportData posts.
 */
package app.api;

public class ReportEndpoint extends ApiEndpoint {

    @Override
    public String getPath() {
        return "/pb/api/app/v1/report";
    }
}
