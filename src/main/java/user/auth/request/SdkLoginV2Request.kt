/*
 * Declares the v1.2 sdkLogin endpoint, on the same base URL as the other request classes here.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

/**
 * SDK登录 V2接口
 */
class SdkLoginV2Request : ApiEndpoint() {

    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1.2/sdkLogin"
}
