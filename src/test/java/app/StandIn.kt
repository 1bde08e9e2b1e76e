/*
 * A test fixture: one TradingServer started for the whole run, and a reset that points the SDK at
 * it with known credentials and no token or gray flag. It also holds a polling wait for
 * main-looper callbacks, and a listener that records what any SDK callback hears.
 */
package app

import android.os.Looper
import app.config.ApiUrls
import app.config.AppConfig
import app.config.ServiceRegistry
import com.hy.trading.callback.BaseCallback
import com.hy.trading.callback.InitCallback
import com.hy.trading.user.callback.LoginCallback
import com.hy.trading.user.callback.UserAuthenticationCallback
import org.robolectric.Shadows.shadowOf
import stubs.TradingServer

/** The server stand-in on a free port, and the SDK pointed at it as a game that has not logged in. */
object StandIn {
    const val APP_ID = "gray-app"
    const val APP_KEY = "app-key"
    val server = TradingServer(APP_ID, APP_KEY)
    /**
     * Port 0 lets the system pick a free port. The returned base becomes ApiUrls.server on each
     * reset.
     */
    private val base = server.start(0)

    fun reset() {
        ApiUrls.server = base
        AppConfig.appId = APP_ID
        AppConfig.appKey = APP_KEY
        ServiceRegistry.token = null
        ServiceRegistry.grayEnv = null
    }

    fun last(path: String) = server.received.last { it.path == path }
}

/** Answers reach the callbacks on the main looper. */
fun await(done: () -> Boolean) {
    // The wait gives up after 30 seconds without failing, and the caller's assertions then show
    // what never arrived.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        // Robolectric runs posted main-looper callbacks only when idled, so each poll drains the
        // looper before checking again.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

class Heard : InitCallback, BaseCallback, LoginCallback, UserAuthenticationCallback {
    var data: String? = null
    var code: Int? = null
    var msg: String? = null

    override fun onSuccess(data: String?) {
        this.data = data
    }

    override fun onError(code: Int, msg: String?) {
        this.code = code
        this.msg = msg
    }

    fun heard() = data != null || code != null
}
