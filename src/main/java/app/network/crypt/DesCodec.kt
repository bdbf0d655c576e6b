/*
 * Provides String extensions that DES-encrypt UTF-8 text into URL-safe Base64 and turn such text
 * back into a string, plus a device variant that takes a Base64 key and hands the cipher work to
 * DesCipher. Each function catches any exception and returns an empty string, so callers cannot
 * tell a failure from an empty result.
 */
package app.network.crypt

import app.util.DesCipher
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import org.apache.commons.codec.binary.Base64

/**
 * @Description DES 加密
 */
fun String.decode(desKeyStr: String): String {
    // Stays empty when any step throws, for example with a key shorter than 8 bytes or input that
    // does not decrypt.
    var result = ""
    try { // 8 * 8 = 64
        // DESKeySpec reads only the first 8 bytes (64 bits), so the key "abcdefgh12" acts as
        // "abcdefgh".
        val rawKeyData = desKeyStr.toByteArray(Charsets.UTF_8)
        val dks = DESKeySpec(rawKeyData)
        val keyFactory: SecretKeyFactory = SecretKeyFactory.getInstance("DES")
        val key: SecretKey = keyFactory.generateSecret(dks)
        val cipher: Cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        // Base64.decodeBase64 reads both the standard and the URL-safe alphabet, so output from
        // encode can be passed straight in.
        val tmpResult = cipher.doFinal(
            Base64.decodeBase64(this)
        )
        result = String(tmpResult, Charset.forName("UTF-8"))
    } catch (tr: Exception) {

    }
    return result
}

fun String.encode(desKeyStr: String): String {
    return try {
        // 8 * 8 = 64
        val rawKeyData = desKeyStr.toByteArray(Charsets.UTF_8)
        val dks = DESKeySpec(rawKeyData)
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val key = keyFactory.generateSecret(dks)
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val result = cipher.doFinal(
            this.toByteArray(Charset.forName("UTF-8"))
        )
        // The URL-safe form swaps "+" and "/" for "-" and "_" and drops "=" padding.
        Base64.encodeBase64URLSafeString(result)
    } catch (tr: Exception) {
        ""
    }
}


fun String.encodeDevice(desKeyStr: String): String {
    return try {
        val src = this.toByteArray(Charsets.UTF_8)
        // Unlike encode, this key is Base64 text that is decoded to raw bytes before
        // DesCipher.getKeyBytes sees it.
        val key = Base64.decodeBase64(desKeyStr)
        Base64.encodeBase64URLSafeString(DesCipher.encrypt(src, DesCipher.getKeyBytes(key)))
    } catch (tr: Exception) {
        ""
    }
}
