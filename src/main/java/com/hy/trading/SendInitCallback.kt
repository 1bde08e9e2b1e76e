/*
 * Handles the app-parameter response that finishes SDK initialization: it stores the parameters in
 * AppConfig, sets TradingSDKManager.mInitState, notifies the InitCallback, and reports elapsed
 * time with a result label under sdk_init.
 */
package com.hy.trading

import android.util.Log
import app.api.AppParamEndpoint
import app.config.AppConfig
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.bean.AppParamDataBean
import com.hy.trading.callback.InitCallback
import org.json.JSONObject

class SendInitCallback(private val initCallback: InitCallback?, private val request: AppParamEndpoint, private val currentTimes: Long) : BaseRequest.Callback<ResponseBean<AppParamDataBean>>(){
    override fun onRequestDefeat(data: ResponseBean<*>) {
        // Failure resets the state to 0, while a success with data sets it to 2.
        TradingSDKManager.mInitState = 0
        initCallback?.onError(data.code, data.msg)
        Log.d(TradingSDKManager.tag, "initSDK Error")
        val json = JSONObject()
        // Elapsed time since currentTimes, e.g. a start of 1000 ms and a current time of 1350 ms
        // gives 350.
        json.put("time_deploy", System.currentTimeMillis() - currentTimes)
        json.put("result", "失败")
        TradingSDKManager.reportData(json, "sdk_init")
    }

    override fun onRequestSuccess(data: ResponseBean<AppParamDataBean>?) {
        Log.d(TradingSDKManager.tag, "initSDK Success")
        if (data?.data != null) {
            data.data?.let {
                AppConfig.appParamData = it
                initCallback?.onSuccess(request.path)
            }
            TradingSDKManager.mInitState = 2
            val json = JSONObject()
            json.put("time_deploy", System.currentTimeMillis() - currentTimes)
            json.put("result", "成功")
            TradingSDKManager.reportData(json, "sdk_init")
        } else {
            // A null payload reports error -100 but leaves mInitState unchanged and sends no
            // sdk_init report.
            initCallback?.onError(-100, "接口数据错误，请稍后重试")
        }
    }
}
