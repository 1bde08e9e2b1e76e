/*
 * Declares the v1 sdkLogin endpoint; SdkLoginV2Request targets the v1.2 version of the path.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class SdkLoginRequest : ApiEndpoint() {

    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1/sdkLogin"
}
