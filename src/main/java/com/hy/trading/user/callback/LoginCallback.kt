/*
 * The game's listener for login: the answer as JSON, or a code and message.
 */
package com.hy.trading.user.callback

interface LoginCallback {
    fun onSuccess(data: String?)

    fun onError(code: Int, msg: String?)
}
