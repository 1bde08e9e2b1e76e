/*
 * Checks TradingSDKViewManager's popups under Robolectric, finding each one through the
 * application shadow's latest popup. The trading view's shape follows appParamData.isLandscape,
 * and calls reach the page as JavaScript. The help button opens a page that closes with the
 * trading view. New windows follow the current activity, and a gallery pick reaches the callback
 * only for the matching request code.
 */
package com.hy.trading

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.PopupWindow
import app.StandIn
import app.config.ApiUrls
import app.config.AppConfig
import com.hy.trading.bean.AppParamDataBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.trading.window.BackToPopWindow
import sdk.core.trading.window.TradingH5LandscapeWindow
import sdk.core.trading.window.TradingH5PopWindow
import sdk.core.trading.window.TradingH5PortraitWindow

@RunWith(RobolectricTestRunner::class)
class TradingSDKViewManagerTest {
    /**
     * setup takes the activity through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val views = TradingSDKViewManager()

    private fun latest(): PopupWindow = shadowOf(activity.application).latestPopupWindow

    private fun page(window: TradingH5PopWindow) = shadowOf(window.webView)

    @Test
    fun theTradingViewOpensInTheShapeThatAppParamsAskAndReachesThePage() {
        StandIn.reset()
        AppConfig.appParamData = AppParamDataBean(isLandscape = false)
        // A separate manager opens the portrait window, so views below starts with no window of
        // its own.
        TradingSDKViewManager().showTradingView(activity)
        assertTrue(latest() is TradingH5PortraitWindow)

        AppConfig.appParamData = AppParamDataBean(isLandscape = true)
        views.showTradingView(activity)
        val window = latest() as TradingH5LandscapeWindow
        assertTrue(views.tradingViewIsShowing())
        // The token is null after reset, so the URL ends with an empty token.
        assertEquals(ApiUrls.server + "/h5/trading?appid=${StandIn.APP_ID}&token=", page(window).lastLoadedUrl)
        views.sendDataToH5("""{"gold":1}""")
        // The argument arrives as one quoted string with its inner quotes escaped.
        assertEquals("""javascript:receiveData("{\"gold\":1}")""", page(window).lastEvaluatedJavascript)
        views.setGameScreenshot("{}")
        assertEquals("""javascript:setScreenshot("{}")""", page(window).lastEvaluatedJavascript)
        views.setIsGameSecurityZone(true)
        assertEquals("""javascript:setSecurityZone("true")""", page(window).lastEvaluatedJavascript)
        views.setGameInfoJson("""{"role":"knight"}""")
        // The page's TradingSDK object is the window itself. Its getGameInfo reads
        // AppConfig.gameInfoJson, so this shows setGameInfoJson reaching it.
        assertEquals("""{"role":"knight"}""", (page(window).getJavascriptInterface("TradingSDK") as TradingH5PopWindow).getGameInfo())
        views.closeTradingSDKView()
        assertFalse(views.tradingViewIsShowing())
    }

    @Test
    fun theBackToButtonOpensTheHelpPage() {
        views.showBackToView(activity)
        val back = latest() as BackToPopWindow
        assertTrue(back.isShowing)
        // The click creates the help window and keeps it in controller.
        back.contentView.performClick()
        val help = back.controller!!
        assertTrue(help.isShowing)
        views.sendDataToH5("{}", TradingSDKWindowType.helpWindow)
        // For the help window, the script is expected only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""javascript:receiveData("{}")""", page(help).lastEvaluatedJavascript)
        views.dismissBackToView()
        assertFalse(back.isShowing)
        // closeTradingSDKView must also close the help window.
        views.closeTradingSDKView()
        assertFalse(help.isShowing)
    }

    @Test
    fun theNextActivityGetsItsOwnWindows() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        views.showBackToView(first.get())
        views.showTradingView(first.get())
        // Once the first activity is destroyed, new windows must attach to the second one.
        first.destroy()
        views.showBackToView(activity)
        assertEquals(activity, latest().contentView.context)
        views.showTradingView(activity)
        assertEquals(activity, (latest() as TradingH5PopWindow).mContext)
    }

    @Test
    fun aPickedImageReachesTheCallback() {
        views.pickFromGallery(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        assertEquals("image/*", started.intent.type)
        val uri = Uri.parse("content://media/external/images/1")
        shadowOf(activity.contentResolver).registerInputStream(uri, byteArrayOf(1, 2, 3).inputStream())
        var picked: ByteArray? = null
        views.pickImgCallback = object : TradingSDKViewManager.PickImgCallback {
            override fun onHandlePickImg(byteArray: ByteArray) {
                picked = byteArray
            }
        }
        // A result with another request code must be ignored.
        views.onActivityResult(activity, started.requestCode + 1, Activity.RESULT_OK, Intent().setData(uri))
        assertNull(picked)
        views.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, Intent().setData(uri))
        // The callback gets the bytes that the content resolver serves for the picked uri.
        assertArrayEquals(byteArrayOf(1, 2, 3), picked)
    }
}
