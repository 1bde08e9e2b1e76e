/*
 * The game's listener for user authentication: data on success, or a code and message.
 */
package com.hy.trading.user.callback

interface UserAuthenticationCallback {
    fun onSuccess(data: String?)

    fun onError(code: Int, msg: String?)
}
