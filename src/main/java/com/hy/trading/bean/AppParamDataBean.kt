/*
 * Holds app parameters that Gson maps from JSON keys named by @SerializedName; every field is
 * nullable with a default, and isLandscape decides the trading window's orientation.
 */
package com.hy.trading.bean

import com.google.gson.annotations.SerializedName

data class AppParamDataBean(
    @SerializedName("appid") var appid: String? = "",
    @SerializedName("gameTokenGeneratorUrl") var gameTokenGeneratorUrl: String? = "",
    @SerializedName("openExchange") var openExchange: Int? = 0,
    @SerializedName("switch") var switch: Int? = 0,
    @SerializedName("isLandscape") var isLandscape: Boolean? = false
)
