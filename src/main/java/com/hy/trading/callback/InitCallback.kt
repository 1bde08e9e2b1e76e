/*
 * The game's listener for initSDK: data on success, or a code and message.
 */
package com.hy.trading.callback

interface InitCallback {
    fun onSuccess(data: String?)

    fun onError(code: Int, msg: String?)
}
