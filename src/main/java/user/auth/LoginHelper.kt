/*
 * Login begins with a gray environment query, whose reply goes to LoginResultCallback with the
 * caller's callback and login parameter.
 */
package user.auth

import com.hy.trading.user.callback.LoginCallback
import user.auth.request.GrayEnvRequest

object LoginHelper {

    @JvmStatic
    fun performLogin(loginHelper: LoginHelper, callback: LoginCallback, loginParam: String) {
        GrayEnvRequest().apply {
            this.callback = LoginResultCallback(callback, loginParam)
        }.getWithTimeout(mutableMapOf(), 3000, 3000)
    }
}
