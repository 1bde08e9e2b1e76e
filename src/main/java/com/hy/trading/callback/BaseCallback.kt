/*
 * The game's listener for a request: data on success, or a code and message.
 */
package com.hy.trading.callback

interface BaseCallback {
    fun onSuccess(data: String?)

    fun onError(code: Int, msg: String?)
}
