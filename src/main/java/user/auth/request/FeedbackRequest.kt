/*
 * Declares the v1 feedback endpoint under the df prefix of the base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class FeedbackRequest : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/df/api/user/v1/feedback"
}
