/*
 * Runs the SDK's flow end to end from an activity built by Robolectric. onCreate points
 * ApiUrls.server at the trading.server property, with local port 8765 as the default, and starts
 * initSDK. Each success hands its step name to next(), which starts the following step in the
 * order init, login, userInfo, then upload. One object made by print(step) serves as InitCallback,
 * LoginCallback and BaseCallback, so every call chains the same way. Any error, or the success of
 * upload, sets done, the flag that play() waits on.
 */
package example

import android.app.Activity
import android.os.Bundle
import app.await
import app.config.ApiUrls
import app.request.BaseRequest
import com.hy.trading.TradingSDKManager
import com.hy.trading.TradingSDKViewManager
import com.hy.trading.base.network.bean.ResponseBean
import com.hy.trading.callback.BaseCallback
import com.hy.trading.callback.InitCallback
import com.hy.trading.user.callback.LoginCallback
import core.util.json.JsonConverter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import user.auth.LoginHelper
import user.auth.request.UserInfoRequest
import java.io.File

/**
 * The game's side, with Robolectric as its host, against the stand-in that the README starts;
 * left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleGame {
    @Test
    fun play() {
        // setup() takes the activity through onCreate, so the chain has already begun before await
        // is reached.
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        await { game.done }
    }
}

class GameActivity : Activity() {
    var done = false
    private val views = TradingSDKViewManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiUrls.server = System.getProperty("trading.server", "http://127.0.0.1:8765")
        TradingSDKManager.initSDK(hashMapOf("appId" to "demo-app", "appKey" to "demo-key", "isLandscape" to true), print("init"))
    }

    private fun print(step: String) = object : InitCallback, LoginCallback, BaseCallback {
        override fun onSuccess(data: String?) {
            println("$step: $data")
            next(step)
        }

        override fun onError(code: Int, msg: String?) {
            println("$step failed: $code $msg")
            done = true
        }
    }

    private fun next(step: String) {
        // Each case starts the step after the named one; an unmatched name, reached only after
        // upload succeeds, ends the run.
        when (step) {
            "init" -> LoginHelper.performLogin(LoginHelper, print("login"), """{"uid":"10001"}""")
            "login" -> UserInfoRequest().apply {
                callback = object : BaseRequest.Callback<ResponseBean<Any>>() {
                    // The response is turned back into JSON text so that it flows through the same
                    // String-based callback as the other steps.
                    override fun onRequestSuccess(data: ResponseBean<Any>?) = print("userInfo").onSuccess(JsonConverter.objectToJson(data))

                    override fun onRequestDefeat(data: ResponseBean<*>) = print("userInfo").onError(data.code, data.msg)
                }
            }.post(HashMap())
            "userInfo" -> {
                views.showTradingView(this)
                views.sendDataToH5("""{"gold":100}""")
                println("trading view showing: ${views.tradingViewIsShowing()}")
                TradingSDKManager.uploadFile(File.createTempFile("example", ".txt").apply { writeText("hello") }, print("upload"))
            }
            else -> done = true
        }
    }
}
