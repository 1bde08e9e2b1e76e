/*
 * Manages the SDK's two floating windows over a host activity: a trading H5 window, built in
 * landscape or portrait form, and a back-to window whose controller takes help-window data. Each
 * show method first checks that the activity is still alive, then keeps one reference per window
 * and replaces it when a different activity is passed in. Picking an image takes two calls:
 * pickFromGallery starts the picker, and the host must forward its onActivityResult here so the
 * image bytes reach pickImgCallback. Game info goes to the global AppConfig, while screenshot and
 * security-zone state go to the current trading window.
 */
package com.hy.trading

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.config.AppConfig
import java.io.ByteArrayOutputStream
import sdk.core.trading.window.BackToPopWindow
import sdk.core.trading.window.SendDataRunnable
import sdk.core.trading.window.TradingH5LandscapeWindow
import sdk.core.trading.window.TradingH5PopWindow
import sdk.core.trading.window.TradingH5PortraitWindow

/*
 *View管理类
 */
class TradingSDKViewManager {
    private var backToPopWindow: BackToPopWindow? = null
    private var tradingSDKH5PopWindow: TradingH5PopWindow? = null

    /**
     * onActivityResult only handles results carrying this request code and ignores all others.
     */
    private val REQUEST_CODE_FOR_PICK_IMG = 211
    var pickImgCallback: PickImgCallback? = null

    interface PickImgCallback {
        fun onHandlePickImg(byteArray: ByteArray)
    }

    fun pickFromGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        activity.startActivityForResult(intent, REQUEST_CODE_FOR_PICK_IMG)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick fails the RESULT_OK check, so nothing runs and nothing is logged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_PICK_IMG) {
            val uri = data?.data
            // Logs when the image could not be delivered to a callback
            uri?.let {
                activity.contentResolver.openInputStream(it)?.use { inputStream ->
                    val baos = ByteArrayOutputStream()
                    val buff = ByteArray(1024 * 10)
                    var read: Int
                    // Copies the whole image into memory in 10 KB chunks, then closes the stream.
                    while (inputStream.read(buff).also { read = it } != -1) {
                        baos.write(buff, 0, read)
                    }
                    // If pickImgCallback is null, the image is still read fully and then dropped.
                    pickImgCallback?.onHandlePickImg(baos.toByteArray())
                }
            } ?: run {
                Log.i("pickImg", "uri is null")
            }

        }
    }

    fun dismissBackToView() {
        backToPopWindow?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /*
     * 关闭所有视图View
     */
    fun closeTradingSDKView() {
        tradingSDKH5PopWindow?.close()
        // The controller is closed whether or not the window is showing, but dismiss is only
        // called on a showing window.
        backToPopWindow?.controller?.close()
        backToPopWindow?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    @JvmOverloads
    fun sendDataToH5(dataJson: String, windowType: TradingSDKWindowType?=TradingSDKWindowType.mainWindow) {
        windowType?.also {
            when (windowType) {
                TradingSDKWindowType.mainWindow -> {
                    tradingSDKH5PopWindow?.sendData(dataJson)
                }
                TradingSDKWindowType.helpWindow -> {
                    backToPopWindow?.controller?.run {
                        // Help-window data is posted to the controller context's UI thread, while
                        // mainWindow data is passed to sendData on the caller's thread.
                        mContext.runOnUiThread(SendDataRunnable(this, dataJson))
                    }
                }
            }
        }
    }

    fun setIsGameSecurityZone(isSecurityZone: Boolean) {
        // Does nothing until showTradingView has created a trading window.
        tradingSDKH5PopWindow?.setSecurityZone(isSecurityZone)
    }


    /*
     * 显示来回跳转框View
     */
    fun showBackToView(activity: Activity) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // The window is made again when another activity is passed in.
        if (backToPopWindow?.activity != activity) {
            // This runs when no window exists yet or the stored one belongs to a different
            // activity.
            backToPopWindow = BackToPopWindow(activity)
        }
        backToPopWindow?.show()
    }

    /*
     * 设置游戏信息Json
     */
    fun setGameInfoJson(gameInfoJson: String) {
        // This is stored globally rather than on a window, so it can be set before any view is
        // shown.
        AppConfig.gameInfoJson = gameInfoJson
    }


    /*
     * 设置游戏截图
     */
    fun setGameScreenshot(screenshotJson: String) {
        // Like the security-zone setter, this does nothing if no trading window exists yet.
        tradingSDKH5PopWindow?.setScreenshot(screenshotJson)
    }

    /*
     * 显示交易视图View
     */
    fun showTradingView(activity: Activity) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // An existing window of this activity is reused as is, so the landscape/portrait choice is
        // made only on first show; a later change to isLandscape has no effect until the window
        // reference is replaced.
        val floatWindow = tradingSDKH5PopWindow?.takeIf { it.mContext == activity } ?: if (AppConfig.appParamData?.isLandscape == true) {
            TradingH5LandscapeWindow(activity)
        } else {
            TradingH5PortraitWindow(activity)
        }
        tradingSDKH5PopWindow = floatWindow

        floatWindow.show()
    }

    /*
     * 交易视图是否正显示
     */
    fun tradingViewIsShowing(): Boolean {
        // Returns false when no trading window has been created.
        return tradingSDKH5PopWindow?.isShowing ?: false
    }

}
