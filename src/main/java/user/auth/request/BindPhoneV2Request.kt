/*
 * Declares the v1.2 bindPhone endpoint, resolved against the app config base URL.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

/**
 * 绑定手机号接口V2
 */
class BindPhoneV2Request : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()

    override fun getPath(): String = "/df/api/user/v1.2/bindPhone"
}
