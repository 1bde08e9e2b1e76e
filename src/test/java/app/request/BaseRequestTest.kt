/*
 * Checks BaseRequest through FaqListRequest against the test server. It covers which fields go
 * over the wire, the headers, parsing into the callback's declared type, and the codes for a
 * refused, unreachable or unreadable answer. Each test resets the config and waits until one of
 * the two result fields is set.
 */
package app.request

import app.StandIn
import app.await
import app.config.ApiUrls
import app.config.AppConfig
import app.config.ServiceRegistry
import com.hy.trading.base.network.bean.ResponseBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.auth.request.FaqListRequest

@RunWith(RobolectricTestRunner::class)
class BaseRequestTest {
    var success: Any? = null
    var defeat: ResponseBean<*>? = null

    /**
     * reified T builds each anonymous subclass with a concrete type argument, so the declared
     * answer type is visible at runtime.
     */
    private inline fun <reified T> callback() = object : BaseRequest.Callback<T>() {
        override fun onRequestSuccess(data: T) {
            success = data
        }

        override fun onRequestDefeat(data: ResponseBean<*>) {
            defeat = data
        }
    }

    private fun send(request: BaseRequest, how: (BaseRequest) -> Unit) {
        how(request)
        // The result fields are not cleared here, so a test that sends twice must null them
        // itself.
        await { success != null || defeat != null }
    }

    @Before
    fun setUp() = StandIn.reset()

    @Test
    fun postSendsOnlyEncryptedSignedParamsWithHeadersAndParsesTheAnswer() {
        ServiceRegistry.token = "t-1"
        ServiceRegistry.grayEnv = true
        val request = FaqListRequest().apply { callback = callback<ResponseBean<List<Map<String, String>>>>() }
        send(request) { it.post(hashMapOf<String, Any>("page" to 1)) }

        val received = StandIn.last("/pb/api/user/v1/faqList")
        // Only rsa_params is sent as is. The params the server reads back hold page plus the
        // timestamp and sign that post adds.
        assertEquals(setOf("rsa_params"), received.raw.keys)
        assertEquals(setOf("page", "timestamp", "sign"), received.params.keys)
        val headers = mapOf("X-AppId" to StandIn.APP_ID, "X-ToKen" to "t-1", "X-Env" to "gray", "X-PTJYH-SDK-Version" to "1.7.0", "device" to "android")
        // Only the listed headers are compared, and others may be present. grayEnv true is
        // expected to send X-Env as gray.
        assertEquals(headers, headers.mapValues { received.headers[it.key] })
        @Suppress("UNCHECKED_CAST")
        val answer = success as ResponseBean<List<Map<String, String>>>
        assertEquals(2, answer.data!!.size)
        assertEquals("How do I sell?", answer.data!![0]["question"])
    }

    @Test
    fun theServersRefusalReachesOnRequestDefeat() {
        // A wrong key fails the sign check. The server's code 1001 and its msg must then reach
        // onRequestDefeat.
        AppConfig.appKey = "wrong-key"
        send(FaqListRequest().apply { callback = callback<ResponseBean<Any>>() }) { it.post(HashMap()) }
        assertEquals(1001, defeat!!.code)
        assertEquals("bad sign", defeat!!.msg)
    }

    @Test
    fun noServerReportsMinusOneAndAnUnreadableAnswerMinusTwo() {
        // Nothing listens on loopback port 1, so the connection fails and is expected to report
        // -1.
        ApiUrls.server = "http://127.0.0.1:1"
        send(FaqListRequest().apply { callback = callback<ResponseBean<Any>>() }) { it.get(HashMap()) }
        assertEquals(-1, defeat!!.code)

        StandIn.reset()
        defeat = null
        // The FAQ list is not the Boolean that this callback declares.
        send(FaqListRequest().apply { callback = callback<ResponseBean<Boolean>>() }) { it.post(HashMap()) }
        assertEquals(-2, defeat!!.code)
        assertNull(success)
    }

    @Test
    fun formAndQueryRequestsCarryTheSameSignedParams() {
        // put, postRaw and getWithTimeout must each also send only rsa_params and get code 0.
        for (how in listOf<(BaseRequest) -> Unit>({ it.put(hashMapOf<String, Any>("page" to 1)) }, { it.postRaw(hashMapOf<String, Any>("page" to 1)) }, { it.getWithTimeout(hashMapOf<String, Any>("page" to 1), 3000, 3000) })) {
            success = null
            send(FaqListRequest().apply { callback = callback<ResponseBean<Any>>() }, how)
            assertEquals(0, (success as ResponseBean<*>).code)
            assertEquals(setOf("rsa_params"), StandIn.last("/pb/api/user/v1/faqList").raw.keys)
        }
    }
}
