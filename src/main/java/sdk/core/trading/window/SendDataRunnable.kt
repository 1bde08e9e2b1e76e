/*
 * Wraps one sendData call on a given window so the call can run later.
 */
package sdk.core.trading.window

class SendDataRunnable(private val controller: TradingH5PopWindow, private val json: String) : Runnable {
    override fun run() {
        controller.sendData(json)
    }
}
