/*
 * Hex-encodes a digest of a string's UTF-8 bytes and provides a recursive greatest common divisor;
 * the three named wrappers only choose the algorithm name.
 */
package app.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Ở đây mã hóa SHA-256
 */
fun SHA256(strText: String?): String = computeDigest(strText, "SHA-256")

/**
 * Ở đây mã hóa SHA-512
 */
fun SHA512(strText: String?): String = computeDigest(strText, "SHA-512")

/**
 * Ở đây mã hóa MD5.
 */
fun MD5(strText: String?): String = computeDigest(strText, "MD5")

/**
 * Khi mã hóa thì thuật toán sẽ băm từng byte ra thành string rồi cộng vào
 */
fun computeDigest(strText: String?, strType: String): String {
    // Null or empty input and an unavailable algorithm both return an empty string.
    if (strText.isNullOrEmpty()) {
        return ""
    }
    try {
        // Tạo MessageDigest instance cho thuật toán strType
        val mdAlgorithm = MessageDigest.getInstance(strType)
        // Add plain-text bytes to dữ liệu băm
        val bytes = strText.toByteArray(Charsets.UTF_8)
        mdAlgorithm.update(bytes)
        // Convert byte array của hash thành chuỗi hex
        val digest = mdAlgorithm.digest()
        val hexString = StringBuffer()

        digest.forEach {
            // Masking maps signed bytes to 0..255 and a single digit gets a leading zero, so -1
            // becomes "ff" and 10 becomes "0a".
            val hex = Integer.toHexString(0xFF and it.toInt())
            if (hex.length == 1) hexString.append('0')
            hexString.append(hex)
        }
        return hexString.toString()
    } catch (nsaEx: NoSuchAlgorithmException) {
        nsaEx.printStackTrace()
    }
    return ""
}

/**
 * Euclid's algorithm: gcd(12, 8) calls gcd(8, 4), then gcd(4, 0), returning 4.
 */
fun gcd(a: Int, b: Int): Int = if (b != 0) gcd(b, a % b) else a
