/*
 * Compresses both ID card images, encodes them as Base64 text and posts them to the V2
 * identification endpoint, reporting the outcome to an optional callback. run prepares the reverse
 * image and then the front image, each on the IO dispatcher, so both strings exist before the
 * request is built and sent. The request's success and failure hooks turn the server reply into
 * onSuccess or onError.
 */
package user.auth

import android.util.Base64
import app.config.ImageUtils
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.user.callback.UserAuthenticationCallback
import core.util.json.JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import user.auth.request.IdentificationV2Request

/**
 * 身份证正反面图片压缩并转为Base64后提交实名认证
 */
class IdCardAuthUploadTask(private val frontFile: File, private val reverseFile: File, private var authenticationCallback: UserAuthenticationCallback?) {

    suspend fun run() {
        val reverse = withContext(Dispatchers.IO) {
            val reverseBitmap = ImageUtils.getBitmap(reverseFile)
            val reverseBytes = ImageUtils.compressBitmap(reverseBitmap, 1 * 1024 * 1024, true)
            // NO_WRAP keeps each Base64 string on a single line.
            String(Base64.encode(reverseBytes, Base64.NO_WRAP))
        }

        val front = withContext(Dispatchers.IO) {
            val frontBitmap = ImageUtils.getBitmap(frontFile)
            val frontBytes = ImageUtils.compressBitmap(frontBitmap, 1 * 1024 * 1024, true)
            String(Base64.encode(frontBytes, Base64.NO_WRAP))
        }

        val request = IdentificationV2Request().apply {
            this.callback = object : BaseRequest.Callback<ResponseBean<Any>>() {
                override fun onRequestSuccess(body: ResponseBean<Any>?) {
                    // A null body or null data is reported as error -100, even though the call
                    // itself succeeded.
                    if (body?.data == null) {
                        authenticationCallback?.onError(-100, "接口数据错误，请稍后重试")
                    } else {
                        authenticationCallback?.onSuccess(JsonConverter.objectToJson(body))
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>) {
                    authenticationCallback?.onError(data.code, data.msg)
                }
            }
        }

        val map = mutableMapOf<String, Any>()
        map["idCardBehind"] = reverse
        map["idCardFront"] = front
        request.postSigned(map)
    }


}
