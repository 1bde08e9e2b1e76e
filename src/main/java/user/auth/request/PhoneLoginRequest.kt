/*
 * Declares the v1 phoneLogin endpoint under the pb prefix of the app config base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class PhoneLoginRequest : ApiEndpoint() {

    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1/phoneLogin"
}
