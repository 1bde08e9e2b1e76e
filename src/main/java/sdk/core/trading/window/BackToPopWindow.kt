/*
 * A wrap-content popup holding one button, shown at the activity's start edge and centered
 * vertically. Clicking it opens a help page window.
 */
package sdk.core.trading.window

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow

/**
 * A small button at the game's edge that opens the help page.
 */
class BackToPopWindow(val activity: Activity) : PopupWindow(activity) {
    var controller: TradingH5PopWindow? = null

    init {
        contentView = Button(activity).apply {
            text = "帮助"
            // The first click creates the help window and keeps it in controller. Later clicks
            // show that same window, so its page loads once.
            setOnClickListener {
                (controller ?: TradingH5PopWindow(activity, "help").also { controller = it }).show()
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun show() {
        showAtLocation(activity.window.decorView, Gravity.START or Gravity.CENTER_VERTICAL, 0, 0)
    }
}
