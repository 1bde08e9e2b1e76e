package sdk.core.trading.window

import android.app.Activity
import android.view.Gravity

/**
 * A sheet over the lower three quarters of a portrait game.
 */
class TradingH5PortraitWindow(activity: Activity) : TradingH5PopWindow(activity, gravity = Gravity.BOTTOM) {
    init {
        // Multiplied first to keep precision; e.g. 2000 px tall gives 1500.
        height = activity.resources.displayMetrics.heightPixels * 3 / 4
    }
}
