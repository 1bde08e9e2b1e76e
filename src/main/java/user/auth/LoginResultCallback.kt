/*
 * Handles the gray-check answer, storing any returned flag in ServiceRegistry.grayEnv, then logs
 * in either way. The login posts loginParam's top-level JSON fields. It stores the returned token,
 * which later request headers and H5 page URLs read, and passes the whole answer or the refusal to
 * the game's LoginCallback.
 */
package user.auth

import app.config.ServiceRegistry
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.user.callback.LoginCallback
import core.util.json.JsonConverter
import org.json.JSONObject
import user.auth.request.SdkLoginV2Request

/**
 * The gray check's answer, then the login with loginParam's fields; a failed check still logs in.
 */
class LoginResultCallback(private val loginCallback: LoginCallback?, private val loginParam: String) : BaseRequest.Callback<ResponseBean<Boolean>>() {
    override fun onRequestDefeat(data: ResponseBean<*>) {
        login()
    }

    override fun onRequestSuccess(data: ResponseBean<Boolean>?) {
        // A missing data leaves grayEnv as it was.
        data?.data?.let {
            ServiceRegistry.grayEnv = it
        }
        login()
    }

    private fun login() {
        // loginParam must be JSON object text; otherwise JSONObject throws here, inside the
        // callback.
        val json = JSONObject(loginParam)
        val params = HashMap<String, Any>()
        json.keys().forEach { params[it] = json.get(it) }
        SdkLoginV2Request().apply {
            callback = object : BaseRequest.Callback<ResponseBean<Map<String, Any>>>() {
                override fun onRequestSuccess(data: ResponseBean<Map<String, Any>>?) {
                    ServiceRegistry.token = data?.data?.get("token")?.toString()
                    loginCallback?.onSuccess(JsonConverter.objectToJson(data))
                }

                override fun onRequestDefeat(data: ResponseBean<*>) {
                    loginCallback?.onError(data.code, data.msg)
                }
            }
        }.post(params)
    }
}
