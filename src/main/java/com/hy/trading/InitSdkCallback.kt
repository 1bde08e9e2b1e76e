/*
 * Records a Boolean readiness result, then continues SDK initialization by calling
 * TradingSDKManager.sendInitRequest with the same callback and parameters.
 */
package com.hy.trading

import app.config.ServiceRegistry
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.callback.InitCallback
import java.util.HashMap

class InitSdkCallback(private val initCallback: InitCallback?, private val paramsMap: HashMap<*, *>?) : BaseRequest.Callback<ResponseBean<Boolean>>() {
    override fun onRequestDefeat(data: ResponseBean<*>) {
        // A failed request does not stop initialization; sdkReady just keeps its previous value.
        TradingSDKManager.sendInitRequest(initCallback, paramsMap)
    }

    override fun onRequestSuccess(data: ResponseBean<Boolean>?) {

        data?.data?.let {
            ServiceRegistry.sdkReady = it
        }

        TradingSDKManager.sendInitRequest(initCallback, paramsMap)
    }
}
