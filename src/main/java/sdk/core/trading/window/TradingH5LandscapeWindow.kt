package sdk.core.trading.window

import android.app.Activity
import android.view.Gravity

/**
 * A panel over the right half of a landscape game.
 */
class TradingH5LandscapeWindow(activity: Activity) : TradingH5PopWindow(activity, gravity = Gravity.END) {
    init {
        // Half the width at creation; e.g. 2400 px wide gives 1200.
        width = activity.resources.displayMetrics.widthPixels / 2
    }
}
