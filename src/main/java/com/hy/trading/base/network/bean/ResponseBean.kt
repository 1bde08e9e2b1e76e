package com.hy.trading.base.network.bean

/**
 * The server's answer: code 0 is success, any other code comes with msg.
 */
class ResponseBean<T> {
    var code: Int = 0
    var msg: String? = null
    /**
     * Stays null when the answer has no data.
     */
    var data: T? = null
}
