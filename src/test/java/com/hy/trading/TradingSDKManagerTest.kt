/*
 * Drives TradingSDKManager end to end against the test server. It covers a full init that stores
 * the app params and sends an sdk_init report, a refused init that can be retried, and a file
 * upload plus its refusal. setUp resets mInitState because the manager is a process-wide object.
 */
package com.hy.trading

import app.Heard
import app.StandIn
import app.await
import app.config.AppConfig
import app.config.ServiceRegistry
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TradingSDKManagerTest {
    private fun init(appId: String) = Heard().also {
        // isLandscape rides along to the app-params request and is expected back in
        // AppConfig.appParamData.
        TradingSDKManager.initSDK(hashMapOf("appId" to appId, "appKey" to StandIn.APP_KEY, "isLandscape" to true), it)
        await(it::heard)
    }

    @Before
    fun setUp() {
        StandIn.reset()
        TradingSDKManager.mInitState = 0
    }

    @Test
    fun initStoresTheAppParamsAndReportsIt() {
        val reports = StandIn.server.reports.size
        val heard = init(StandIn.APP_ID)
        // The report may arrive after the init callback, so the test waits on the report count
        // separately.
        await { StandIn.server.reports.size > reports }
        assertEquals("/pb/api/app/v1/appParam", heard.data)
        assertEquals(2, TradingSDKManager.mInitState)
        assertEquals(StandIn.APP_ID, AppConfig.appParamData!!.appid)
        assertEquals(true, AppConfig.appParamData!!.isLandscape)
        assertEquals(true, ServiceRegistry.sdkReady)
        assertEquals("sdk_init", StandIn.server.reports.last()["event"])
    }

    @Test
    fun aRefusedInitLeavesTheStateIdleForAnotherTry() {
        val refused = init("unknown-app")
        assertEquals(1002, refused.code)
        assertEquals("unknown app", refused.msg)
        // After a refusal the state is 0, so the next initSDK is not ignored.
        assertEquals(0, TradingSDKManager.mInitState)
        init(StandIn.APP_ID)
        assertEquals(2, TradingSDKManager.mInitState)
    }

    @Test
    fun uploadFileDeliversTheFileOrHearsTheRefusal() {
        val file = File.createTempFile("upload", ".bin").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val heard = Heard()
        TradingSDKManager.uploadFile(file, heard)
        await(heard::heard)
        assertTrue(heard.data!!.contains("\"size\":3"))
        // The last received request is the upload itself, and its path keys the stored bytes.
        assertArrayEquals(file.readBytes(), StandIn.server.uploads[StandIn.server.received.last().path])

        // With a wrong key the signed request is refused with 1001, which must reach the
        // BaseCallback.
        AppConfig.appKey = "wrong-key"
        val refused = Heard()
        TradingSDKManager.uploadFile(file, refused)
        await(refused::heard)
        assertEquals(1001, refused.code)
        assertEquals("bad sign", refused.msg)
    }
}
