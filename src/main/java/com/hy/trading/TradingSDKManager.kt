/*
 * Entry points for the game. initSDK posts the SDK check once, and sendInitRequest posts the
 * app-params request. reportData and uploadFile post their own requests. Each call builds a fresh
 * endpoint, attaches a callback and posts, and the results arrive through those callbacks.
 */
package com.hy.trading

import app.api.AppParamEndpoint
import app.api.ReportEndpoint
import app.api.SdkCheckEndpoint
import app.api.UploadApplyEndpoint
import app.config.AppConfig
import com.hy.trading.callback.BaseCallback
import com.hy.trading.callback.InitCallback
import org.json.JSONObject
import java.io.File

object TradingSDKManager {
    const val tag = "TradingSDK"

    /**
     * 0 idle, 1 running, 2 done.
     */
    var mInitState = 0

    /**
     * params carries the app id under "appId" and the sign key under "appKey"; all of them go to
     * the app-params request.
     */
    fun initSDK(params: HashMap<String, Any>, initCallback: InitCallback?) {
        // Any state but 0 ignores the call without calling initCallback. The tests show that a
        // refused init returns the state to 0, so it can be retried.
        if (mInitState != 0) {
            return
        }
        AppConfig.appId = params["appId"]?.toString()
        AppConfig.appKey = params["appKey"]?.toString()
        // The credentials are stored before the first post, because requests sign with AppConfig's
        // key.
        mInitState = 1
        SdkCheckEndpoint().apply {
            callback = InitSdkCallback(initCallback, params)
        }.post(HashMap())
    }

    @Suppress("UNCHECKED_CAST")
    fun sendInitRequest(initCallback: InitCallback?, paramsMap: HashMap<*, *>?) {
        val request = AppParamEndpoint()
        request.callback = SendInitCallback(initCallback, request, System.currentTimeMillis())
        // A null map posts empty params. The unchecked cast assumes String keys.
        request.post(HashMap(paramsMap.orEmpty() as Map<String, Any>))
    }

    fun reportData(json: JSONObject, event: String) {
        ReportEndpoint().post(hashMapOf<String, Any>("event" to event, "data" to json.toString()))
    }

    fun uploadFile(file: File, baseCallback: BaseCallback?) {
        UploadApplyEndpoint().apply {
            callback = UploadFileCallback(baseCallback, file)
        }.post(HashMap())
    }
}
