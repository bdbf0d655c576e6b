/*
 * Encrypts strings with AES in CBC mode without padding and decrypts them back, using a shared
 * default key and IV unless the caller passes its own. Encryption zero-fills the input to a whole
 * block. Decryption strips trailing zero bytes to undo that fill. setDefaultKeyIv replaces the
 * defaults, so later calls that omit key or iv use the new pair. Any failure is printed and
 * returned as null rather than thrown.
 */
package app.util

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    /**
     * The defaults are read at each call that omits them and change only through setDefaultKeyIv,
     * which requires 16 characters for each.
     */
    private var defaultKey = "0123456789012345"
    private var defaultIv = "0123456789012345"

    // 加密
    @JvmOverloads
    fun encrypt(data: String, key: String = defaultKey, iv: String = defaultIv): ByteArray? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            val blockSize: Int = cipher.blockSize

            val dataBytes: ByteArray = data.toByteArray()
            var plaintextLength: Int = dataBytes.size
            // NoPadding accepts only whole blocks, so the length rounds up. With the 16-byte AES
            // block, 20 bytes become 32 (20 + 16 - 4), while an exact multiple such as 32 stays as
            // it is.
            if (plaintextLength % blockSize != 0) {
                plaintextLength += blockSize - plaintextLength % blockSize
            }

            val plaintext = ByteArray(plaintextLength)
            // Bytes after the copied data stay zero, and decrypt later removes them.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.size)

            val keyspec = SecretKeySpec(key.toByteArray(), "AES")
            val ivspec = IvParameterSpec(iv.toByteArray())

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec)

            cipher.doFinal(plaintext)

        } catch (e : Exception) {
            e.printStackTrace()
            null
        }
    }

    // 解密
    @JvmOverloads
    fun decrypt(data: ByteArray?, key: String = defaultKey, iv: String = defaultIv): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")

            val keyspec = SecretKeySpec(key.toByteArray(), "AES")
            val ivspec = IvParameterSpec(iv.toByteArray())

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec)

            val decrypted = cipher.doFinal(data)
            var end = decrypted.size
            // Every trailing zero byte counts as fill, so zero bytes that ended the original text
            // are dropped as well.
            while (end > 0 && decrypted[end - 1] == 0.toByte()) end--

            String(decrypted, 0, end, Charsets.UTF_8)

        } catch (e : Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 重新设置[key]、[iv]作为默认值
     */
    fun setDefaultKeyIv(key: String?, iv: String?) {
        // Both values are checked before either default is assigned, so a bad iv leaves the old
        // key in place too.
        if (key == null || key.length != 16) throw RuntimeException("key's length must be 16. Your key '$key' didn't match")
        if (iv == null || iv.length != 16) throw RuntimeException("iv's length must be 16. Your iv '$iv' didn't match")
        defaultKey = key
        defaultIv = iv
    }
}
