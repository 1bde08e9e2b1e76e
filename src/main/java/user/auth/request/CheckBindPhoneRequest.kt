/*
 * Declares the v1.2 checkBindPhone endpoint, joined to the app config base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class CheckBindPhoneRequest : ApiEndpoint() {

    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/df/api/user/v1.2/checkBindPhone"
}
