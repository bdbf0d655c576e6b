/*
 * Adds an API key, the encoded device description and a timestamp as query parameters to each
 * request, then signs it with SignUtil.postSign over the URL path, the sign key, the new encoded
 * query and the body text, and sends the result in an X-Signature header next to JSON and crypto
 * headers. Call setInfo before requests go out: deviceInfo starts empty, and the device parameter
 * is sent as an empty string until then.
 */
package app.sign

import app.network.crypt.encodeDevice
import app.request.Device
import app.util.Logger
import app.util.SignUtil
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import java.nio.charset.Charset
import okio.Buffer
import com.blankj.utilcode.util.GsonUtils

class SignInterceptor : Interceptor {

    companion object

    private val deviceKey = "YOUR_DEVICE_KEY"
    private val apiKey = "YOUR_API_KEY"
    private val signKey = "YOUR_SIGN_KEY"

    /**
     * Reads the whole body into an Okio buffer and decodes it with the charset from its content
     * type, falling back to UTF-8; a null body yields an empty string.
     */
    fun bodyToString(requestBody: RequestBody?): String {
        return if (requestBody == null) {
            ""
        } else {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            val body = buffer.readString(charset!!)
            buffer.close()
            body
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // The timestamp is added before signing, so it is part of the query string that the
        // signature covers.
        val httpUrl = oldRequest.url.newBuilder()
            .addQueryParameter("api_key", apiKey)
            .addQueryParameter("device", deviceInfo)
            .addQueryParameter("timestamp", System.currentTimeMillis().toString())
            .build()

        val newRequest = oldRequest.newBuilder().url(httpUrl)

        val oldBody = this.bodyToString(oldRequest.body)
        Logger.d("Graphic", "oldBody: $oldBody")
        val sign = SignUtil.postSign(
            httpUrl.toUri().path,
            signKey,
            httpUrl.encodedQuery ?: "",
            oldBody
        )
        Logger.d("Graphic", "sign : $sign")

        newRequest.addHeader("Content-Type", "application/json")
        newRequest.addHeader("X-Crypto", "des")
        newRequest.addHeader("X-Signature", sign)

        return chain.proceed(newRequest.build())
    }

    private var deviceInfo = ""

    /**
     * 设置设备信息
     */
    fun setInfo(
        pkgName: String,
        versionCode: Int,
        deviceId: String,
    ) {
        val rawDeviceInfo =
            GsonUtils.toJson(Device.create(pkgName, versionCode, deviceId))
        Logger.d("Graphic", "设备信息：\n$rawDeviceInfo")
        // The encoded value is stored and reused by every later intercept call.
        deviceInfo = rawDeviceInfo!!.encodeDevice(deviceKey)
    }
}
