/*
 * Signature of a signed POST to the AI image API: SHA-256 of the path, the encoded query, the body
 * and the sign key, one per line.
 */
package app.util

object SignUtil {
    fun postSign(path: String, signKey: String, query: String, body: String): String =
        SHA256("$path\n$query\n$body\n$signKey")
}
