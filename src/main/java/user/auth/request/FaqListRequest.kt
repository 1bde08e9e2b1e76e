/*
 * Declares the v1 faqList endpoint under the pb prefix of the base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

class FaqListRequest : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1/faqList"
}
