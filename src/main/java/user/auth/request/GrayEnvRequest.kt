/*
 * Declares the v1 isGrayEnv endpoint, which LoginHelper queries at the start of performLogin.
 */
package user.auth.request

import app.api.ApiEndpoint
import app.config.ApiUrls

/**
 * 灰度环境查询接口
 */
class GrayEnvRequest : ApiEndpoint() {
    override fun getBaseUrl(): String = ApiUrls.AppConfig.baseUrl()
    override fun getPath(): String = "/pb/api/user/v1/isGrayEnv"
}
