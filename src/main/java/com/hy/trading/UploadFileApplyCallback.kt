/*
 * Handles the answer to an upload request. Success hands the whole response, as JSON, to the
 * game's BaseCallback, and a refusal passes on its code and msg.
 */
package com.hy.trading

import app.api.UploadRequest
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import core.util.json.JsonConverter

class UploadFileApplyCallback(private val request: UploadRequest, private val uploadFileCallback: UploadFileCallback) : BaseRequest.Callback<ResponseBean<Any>>() {
    override fun onRequestSuccess(data: ResponseBean<Any>?) {
        uploadFileCallback.baseCallback?.onSuccess(JsonConverter.objectToJson(data))
    }

    override fun onRequestDefeat(data: ResponseBean<*>) {
        uploadFileCallback.baseCallback?.onError(data.code, data.msg)
    }
}
