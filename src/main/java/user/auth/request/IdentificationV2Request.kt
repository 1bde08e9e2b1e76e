/*
 * Declares the v1.2 identification endpoint that IdCardAuthUploadTask posts both encoded ID card
 * images to.
 */
package user.auth.request

import app.config.ApiUrls
import app.request.BaseRequest

/**
 * 实名认证接口V2接口
 */
class IdentificationV2Request : BaseRequest() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/df/api/user/v1.2/identification"
}
