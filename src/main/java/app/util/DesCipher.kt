/*
 * Decrypts DES ciphertext, given as Base64 text or raw bytes, and encrypts raw bytes with
 * DES/ECB/PKCS5Padding. The three decrypt overloads differ in how they build the key and decode
 * the input. The first turns a UTF-8 key string into a key through DESKeySpec and decodes with
 * Android Base64. The second uses DESKeySpec on raw key bytes and decodes with commons-codec. The
 * third wraps the key bytes directly in SecretKeySpec and takes ciphertext bytes. Every decrypt
 * overload returns an empty string on any exception, while encrypt lets its errors propagate.
 * getKeyBytes and toDesKey prepare keys, and no state is shared between calls.
 */
package app.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * DES 加密与解密工具。
 * <p/>
 * 可对 String、byte[] 类型的密文进行解密，对 byte[] 类型的明文进行加密。
 */
object DesCipher {

    /**
     * 使用KEY解密 Base64 编码的密文，失败时返回空字符串.
     */
    fun decrypt(src: String?, key: String, isNeedUrlSafe: Boolean): String {
        var ret = ""
        // DESKeySpec uses only the first 8 key bytes, so the key "abcdefghij" acts as "abcdefgh";
        // a key shorter than 8 bytes throws, which ends in the empty result.
        try {
            val rawKeyData = key.toByteArray(Charsets.UTF_8)
            val dks = DESKeySpec(rawKeyData)
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(dks)
            // Plain "DES" leaves the mode and padding to the provider default, unlike the explicit
            // transformation the other overloads request.
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            // URL_SAFE decodes '-' and '_' in place of '+' and '/'. A null src fails inside decode
            // and also yields the empty string.
            val bytes = cipher.doFinal(Base64.decode(src, if (isNeedUrlSafe) Base64.URL_SAFE else Base64.DEFAULT))
            ret = String(bytes, Charset.forName("utf-8"))
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * 使用 DES/ECB/PKCS5Padding 解密src
     * @param src        密文
     * @param keyBytes 密钥
     * @return 明文，失败时返回空字符串
     */
    fun decrypt(src: String, keyBytes: ByteArray): String {

        var ret = ""
        try {
            val dks = DESKeySpec(keyBytes)
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(dks)
            val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            // commons-codec decodeBase64 accepts both the standard and URL-safe alphabets and
            // skips characters outside them instead of failing.
            val bytes = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(src))
            ret = String(bytes, Charset.forName("utf-8"))
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * 使用 DES/ECB/PKCS5Padding 解密src
     * @param src        密文
     * @param keyBytes 密钥
     * @return 明文，失败时返回空字符串
     */
    fun decrypt(src: ByteArray, keyBytes: ByteArray): String {

        var ret = ""
        try {
            // SecretKeySpec does no DES length check of its own, so any problem with the key
            // surfaces at init and is turned into the empty result.
            val key = SecretKeySpec(keyBytes, "DES")
            val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decrypted = cipher.doFinal(src)
            ret = String(decrypted, Charset.forName("utf-8"))
        } catch (e: Exception) {
        }
        return ret
    }


    /**
     * 仅获取8位的密钥
     * @param key key
     * @return byte
     */
    fun getKeyBytes(key: ByteArray): ByteArray {
        // copyOf(8) cuts longer keys and pads shorter ones with zero bytes. For example, a 5-byte
        // key gets three 0x00 bytes appended.
        return key.copyOf(8)
    }


    /**
     * 将字节数组转换成密钥
     * @param key key
     * @return key
     */
    fun toDesKey(key: ByteArray): Key {
        // No length or parity check happens here, so a caller should pass 8 bytes, for example
        // from getKeyBytes.
        return SecretKeySpec(key, "DES")
    }


    /**
     * 对指定的明文数据进行加密
     * @param clearBytes clearBytes
     * @param keyBytes   key
     * @return byte[]
     * @throws IllegalArgumentException 如果明文或密钥为 null
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * PKCS5 padding always adds 1 to 8 bytes, so 13 clear bytes give 16 cipher bytes, and 16 give
     * 24.
     */
    fun encrypt(clearBytes: ByteArray?, keyBytes: ByteArray?): ByteArray {
        // Null inputs are rejected before any cipher work, so they surface as
        // IllegalArgumentException rather than as the declared cipher exceptions.
        if (clearBytes == null) {
            throw IllegalArgumentException("Specified data must not be null")
        }
        if (keyBytes == null) {
            throw IllegalArgumentException("Specified key must not be null")
        }
        /*
         * 初始化Cipher,指定加密模式为：ENCRYPT_MODE(加密), 指定填充模式ECB(电子密码本模式),填充类型：PKCS5
         */
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        // 用指定的密钥初始化该Cipher
        cipher.init(Cipher.ENCRYPT_MODE, toDesKey(keyBytes))
        // 执行加密处理
        return cipher.doFinal(clearBytes)
    }
}
