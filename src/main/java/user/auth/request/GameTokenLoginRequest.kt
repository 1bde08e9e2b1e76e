/*
 * Declares the v1 gameTokenLogin endpoint; GameTokenLoginV2Request targets the v1.2 path instead.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class GameTokenLoginRequest : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1/gameTokenLogin"
}
