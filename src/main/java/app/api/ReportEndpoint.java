package app.api;

import app.config.ApiUrls;

public class ReportEndpoint extends ApiEndpoint {

    @Override
    public String getBaseUrl() {
        return ApiUrls.AppConfig.baseUrl();
    }

    @Override
    public String getPath() {
        return "/pb/api/app/v1/report";
    }
}
