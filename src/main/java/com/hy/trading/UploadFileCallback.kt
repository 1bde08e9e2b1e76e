/*
 * Runs the first step of a two-step upload: a successful response gives a URL string, and the file
 * is sent to that URL through a new UploadRequest whose UploadFileApplyCallback receives this
 * callback.
 */
package com.hy.trading

import app.api.UploadRequest
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.callback.BaseCallback
import java.io.File

class UploadFileCallback(val baseCallback: BaseCallback?, private val file: File) : BaseRequest.Callback<ResponseBean<String>>() {
    override fun onRequestSuccess(data: ResponseBean<String>?) {
        if (data?.data != null) {
            data.data?.let {
                UploadRequest().let { request->
                    request.url = it
                    request.callback = UploadFileApplyCallback(request, this)
                    request.uploadFile(file)
                }
            }
        } else {
            // A null URL ends the upload with error -100 before any file is sent.
            baseCallback?.onError(-100, "接口数据错误，请稍后重试")
        }
    }

    override fun onRequestDefeat(data: ResponseBean<*>) {
        baseCallback?.onError(data.code, data.msg)
    }
}
