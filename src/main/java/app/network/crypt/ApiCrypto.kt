/*
 * The share service's body crypto, chosen per call by the request's "sign" header, which names the
 * key set of the call ("share", "feedback"). A named call sends its access key, carries its JSON
 * body AES-encrypted (AesCipher's key and iv, Base64) and gets its reply encrypted the same way.
 * A call without a known name goes out and comes back as plain JSON.
 */
package app.network.crypt

import app.util.AesCipher
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.apache.commons.codec.binary.Base64

class ApiCrypto {
    companion object {
        private val accessKeys = mapOf(
            "share" to "YOUR_SHARE_ACCESS_KEY",
            "feedback" to "YOUR_FEEDBACK_ACCESS_KEY",
        )

        fun getAccessKey(sign: String): String? = accessKeys[sign]

        fun addHeader(sign: String?, builder: Request.Builder) {
            val accessKey = accessKeys[sign] ?: return
            builder.addHeader("accesskey", accessKey)
            builder.addHeader("crypto", "aes")
        }

        fun getEncryptBody(sign: String?, json: String): String {
            if (sign !in accessKeys) return json
            return Base64.encodeBase64String(AesCipher.encrypt(json))
        }

        /** A reply that is not AES text (an error page, say) is handed on as it came. */
        fun getNewResponse(sign: String?, response: Response): Response {
            if (sign !in accessKeys) return response
            val body = response.body ?: return response
            val text = body.string()
            val clear = AesCipher.decrypt(Base64.decodeBase64(text))?.trimEnd('\u0000') ?: text
            return response.newBuilder().body(clear.toResponseBody(body.contentType())).build()
        }
    }
}
