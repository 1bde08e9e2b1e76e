package com.hy.trading.bean

import sdk.json.annotation.ParamKey

/**
 * Every field is nullable with a default, so missing keys in the parsed params leave "", 0 or
 * false.
 */
data class AppParamDataBean(
    @ParamKey("appid") var appid: String? = "",
    @ParamKey("gameTokenGeneratorUrl") var gameTokenGeneratorUrl: String? = "",
    @ParamKey("openExchange") var openExchange: Int? = 0,
    @ParamKey("switch") var switch: Int? = 0,
    @ParamKey("isLandscape") var isLandscape: Boolean? = false
)
