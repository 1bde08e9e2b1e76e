/*
 * Declares the v1.2 gameTokenLogin endpoint, the same action as GameTokenLoginRequest at a newer
 * version.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

/**
 * Token登录 V2接口
 */
class GameTokenLoginV2Request : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/pb/api/user/v1.2/gameTokenLogin"
}
