/*
 * Base for the app's endpoints: each one resolves its path against ApiUrls.server.
 */
package app.api;

import app.config.ApiUrls;
import app.request.BaseRequest;

public abstract class ApiEndpoint extends BaseRequest {

    @Override
    public String getBaseUrl() {
        return ApiUrls.AppConfig.baseUrl();
    }
}
