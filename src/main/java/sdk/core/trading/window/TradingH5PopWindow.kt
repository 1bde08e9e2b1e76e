/*
 * A full-size popup holding a JavaScript-enabled WebView that loads the server's H5 page when the
 * window is built. The window exposes itself to the page as TradingSDK. Native code talks to the
 * page by calling global functions with one JSON-quoted string, and the page asks back through
 * getGameInfo. Subclasses change the gravity and one dimension.
 */
package sdk.core.trading.window

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.PopupWindow
import app.config.ApiUrls
import app.config.AppConfig
import app.config.ServiceRegistry
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The H5 page over the game; the page reads the game info from window.TradingSDK.getGameInfo().
 */
@SuppressLint("SetJavaScriptEnabled")
open class TradingH5PopWindow(val mContext: Activity, page: String = "trading", private val gravity: Int = Gravity.CENTER) : PopupWindow(mContext) {
    val webView = WebView(mContext)

    init {
        webView.settings.javaScriptEnabled = true
        // Only methods marked @JavascriptInterface are reachable from the page; here that is
        // getGameInfo alone.
        webView.addJavascriptInterface(this, "TradingSDK")
        contentView = webView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        webView.loadUrl(ApiUrls.AppConfig.baseUrl() + "/h5/" + page + "?appid=" + encode(AppConfig.appId) + "&token=" + encode(ServiceRegistry.token))
    }

    @JavascriptInterface
    fun getGameInfo(): String? = AppConfig.gameInfoJson

    fun show() {
        showAtLocation(mContext.window.decorView, gravity, 0, 0)
    }

    fun close() {
        if (isShowing) {
            dismiss()
        }
    }

    fun sendData(json: String) = call("receiveData", json)

    fun setSecurityZone(isSecurityZone: Boolean) = call("setSecurityZone", isSecurityZone.toString())

    fun setScreenshot(json: String) = call("setScreenshot", json)

    private fun call(function: String, arg: String) {
        // JSONObject.quote turns the argument into a JS string literal. {"gold":1} therefore
        // arrives as one string, not as an object.
        webView.evaluateJavascript("javascript:$function(${JSONObject.quote(arg)})", null)
    }

    /**
     * A null value is encoded as empty.
     */
    private fun encode(text: String?) = URLEncoder.encode(text.orEmpty(), "UTF-8")
}
