package app.network.crypt

import app.util.AesCipher
import app.util.DesCipher
import org.apache.commons.codec.binary.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The API's DES and AES encodings, as the requests and the share server use them. */
class ApiCipherTest {

    @Test
    fun desEncodeDecodesBackWithTheSameKeyOnly() {
        val body = """{"module_id":564,"lang":"en"}"""
        val sealed = body.encode("k3yK3y!8")
        assertFalse(sealed.contains('+') || sealed.contains('/') || sealed.contains('='))
        assertEquals(body, sealed.decode("k3yK3y!8"))
        assertEquals("", sealed.decode("otherKey"))
    }

    @Test
    fun deviceIdIsDesEcbUnderTheFirstEightKeyBytes() {
        val key = Base64.encodeBase64String("0123456789abcdef".toByteArray())
        val sealed = "android-id-42".encodeDevice(key)
        val clear = DesCipher.decrypt(Base64.decodeBase64(sealed), "01234567".toByteArray())
        assertEquals("android-id-42", clear)
    }

    @Test
    fun aesPadsToTheBlockAndDecryptsBack() {
        val sealed = AesCipher.encrypt("seventeen chars!!")!!
        assertEquals(32, sealed.size)
        assertEquals("seventeen chars!!", AesCipher.decrypt(sealed)!!.trimEnd('\u0000'))
    }
}
