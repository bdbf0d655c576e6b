/*
 * Object upload: a file's bytes are PUT under "<dir>/<name>" to the upload store of the app's
 * server. The result names the stored object (uploadKey) and where it can be read back (url);
 * null when the upload failed.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.constants.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * For dir "collage/facecore" and name "a.png", uploadKey is "collage/facecore/a.png" and url is
 * SERVER_URL followed by "oss/collage/facecore/a.png".
 */
data class UploadResult(val url: String, val uploadKey: String)

interface OssUploadService {
    suspend fun uploadFile(context: Context, file: File, dir: String): UploadResult?
}

object UploadRepository : OssUploadService {
    /**
     * One client serves every upload, so all calls share its connection pool.
     */
    private val client = OkHttpClient()

    /**
     * The whole stream is read into memory on the IO dispatcher, and the object is stored under
     * fileName rather than the Uri's own name.
     */
    suspend fun uploadImageFileByUri(context: Context, uri: Uri, fileName: String, dir: String): UploadResult? {
        val bytes = withContext(Dispatchers.IO) {
            try {
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: IOException) {
                null
            }
        } ?: return null
        return upload(bytes, dir, fileName)
    }

    suspend fun uploadBitmap(bitmap: Bitmap, fileName: String, dir: String = "collage/facecore"): UploadResult? {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so quality 100 has no effect; compression runs on the caller's thread,
        // and only the PUT moves to IO.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return upload(out.toByteArray(), dir, fileName)
    }

    override suspend fun uploadFile(context: Context, file: File, dir: String): UploadResult? {
        // A missing path or a directory gives null without sending a request.
        val bytes = withContext(Dispatchers.IO) { if (file.isFile) file.readBytes() else null } ?: return null
        return upload(bytes, dir, file.name)
    }

    private suspend fun upload(bytes: ByteArray, dir: String, fileName: String): UploadResult? =
        withContext(Dispatchers.IO) {
            val key = "$dir/$fileName"
            // SERVER_URL is joined with no separator, so it must end in a slash for "oss/" to
            // start a new path segment.
            val url = BuildConfig.SERVER_URL + "oss/" + key
            val request = Request.Builder()
                .url(url)
                .put(bytes.toRequestBody("application/octet-stream".toMediaType()))
                .build()
            try {
                // execute blocks, hence the IO context; a non-2xx status yields null, and use
                // closes the response.
                client.newCall(request).execute().use { if (it.isSuccessful) UploadResult(url, key) else null }
            } catch (e: IOException) {
                Logger.d("upload $key failed: $e")
                null
            }
        }
}
