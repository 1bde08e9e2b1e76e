/*
 * Declares the v1 checkAuthentication endpoint under the df prefix of the app config base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class CheckAuthenticationRequest : ApiEndpoint() {

    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/df/api/user/v1/checkAuthentication"
}
