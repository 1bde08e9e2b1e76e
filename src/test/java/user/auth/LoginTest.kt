/*
 * Robolectric tests of login and ID-card authentication, each starting after StandIn.reset().
 * login(param) calls LoginHelper.performLogin with a Heard as the callback and returns it once
 * await sees it heard, so tests can read its code, msg or data straight away. StandIn.last(path)
 * gives what was received for a path, which lets tests check headers and sent fields. photo()
 * writes a new 64×40 JPEG on each call.
 */
package user.auth

import android.graphics.Bitmap
import app.Heard
import app.StandIn
import app.await
import app.config.ServiceRegistry
import app.request.BaseRequest
import com.hy.trading.base.network.bean.ResponseBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.auth.request.UserInfoRequest
import java.io.File
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private fun login(param: String) = Heard().also {
        LoginHelper.performLogin(LoginHelper, it, param)
        await(it::heard)
    }

    private fun photo() = File.createTempFile("idcard", ".jpg").apply {
        outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Before
    fun setUp() = StandIn.reset()

    @Test
    fun performLoginKeepsTheTokenForTheNextRequest() {
        login("""{"uid":"10001"}""")
        assertEquals(true, ServiceRegistry.grayEnv)
        assertEquals("gray", StandIn.last("/pb/api/user/v1.2/sdkLogin").headers["X-Env"])
        var user: Map<String, Any>? = null
        // No token is passed here; the assertion on uid 10001 relies on the token kept from the
        // login above.
        UserInfoRequest().apply {
            callback = object : BaseRequest.Callback<ResponseBean<Map<String, Any>>>() {
                override fun onRequestSuccess(data: ResponseBean<Map<String, Any>>?) {
                    user = data!!.data
                }
            }
        }.post(HashMap())
        await { user != null }
        assertEquals("10001", user!!["uid"])
    }

    @Test
    fun aRefusedLoginReachesOnError() {
        // {} carries no uid, so the login is refused.
        val heard = login("{}")
        assertEquals(1005, heard.code)
        assertEquals("missing uid", heard.msg)
    }

    @Test
    fun idCardAuthenticationPostsBothPhotosSigned() {
        login("""{"uid":"10002"}""")
        val heard = Heard()
        runBlocking { IdCardAuthUploadTask(photo(), photo(), heard).run() }
        await(heard::heard)
        assertTrue(heard.data!!.contains("\"authenticated\":true"))
        val sent = StandIn.last("/df/api/user/v1.2/identification").raw
        // Exactly these four fields are sent: both photos, a timestamp and the sign, and nothing
        // more.
        assertEquals(setOf("idCardFront", "idCardBehind", "timestamp", "sign"), sent.keys)
        for (side in listOf("idCardFront", "idCardBehind")) {
            val jpeg = Base64.getDecoder().decode(sent[side] as String)
            // Each decoded photo must be at most 1 MiB (1,048,576 bytes) and start with the JPEG
            // marker bytes FF D8.
            assertTrue(jpeg.size <= 1024 * 1024 && jpeg[0] == 0xFF.toByte() && jpeg[1] == 0xD8.toByte())
        }
    }

    @Test
    fun idCardAuthenticationWithoutLoginHearsTheServersRefusal() {
        // There is no login first, so no token has been kept.
        val heard = Heard()
        runBlocking { IdCardAuthUploadTask(photo(), photo(), heard).run() }
        await(heard::heard)
        assertEquals(1003, heard.code)
        assertEquals("unknown token", heard.msg)
    }
}
