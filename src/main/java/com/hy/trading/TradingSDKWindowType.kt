/*
 * Selects which H5 window a call addresses: the trading page or the help page.
 */
package com.hy.trading

enum class TradingSDKWindowType {
    mainWindow, helpWindow
}
