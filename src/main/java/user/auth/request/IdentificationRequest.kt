/*
 * Declares the v1 identification endpoint; unlike most requests here it extends BaseRequest rather
 * than ApiEndpoint.
 */
package user.auth.request

import app.config.ApiUrls
import app.request.BaseRequest

/**
 * 实名认证接口
 */
class IdentificationRequest : BaseRequest() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/df/api/user/v1/identification"
}
