/*
 * Declares the logout endpoint, whose path segment is spelled loginOut under v1.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class LogoutRequest : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/df/api/user/v1/loginOut"
}
