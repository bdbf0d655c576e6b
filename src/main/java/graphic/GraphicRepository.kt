/*
 * Uploads a local image path or uri through UploadRepository, then sends the resulting remote url
 * to one of several image-processing endpoints of GraphicApi and returns that ApiResult. Every
 * public method follows the same path: resolve the uri, look up or fill uploadCache, return null
 * when no upload result exists, then build the request and call the api. The cache belongs to one
 * repository instance, so only calls on the same instance share uploads. Inpainting also uploads a
 * mask bitmap, which is never cached.
 */
package graphic

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.network.crypt.GraphicApi
import app.model.ApiResult
import app.model.CutoutResult
import app.model.ResultPayload
import app.request.AIArtRequest
import app.request.ForegroundDetectionRequest
import app.request.ImageEnhanceRequest
import app.request.InPaintRequest
import app.request.OldPhotoRestorationRequest
import app.util.Logger
import app.util.UploadRepository
import app.util.UploadResult
import com.blankj.utilcode.util.DeviceUtils
import com.quanotra.photoeditor.data.network.GraphicHttp
import java.io.File
import kotlinx.coroutines.delay

class GraphicRepository {
    /**
     * The API proxy is built on first access to api, which comes after the init block has already
     * called setInfo on the same GraphicHttp.
     */
    private val apiLazy = lazy { GraphicHttp.get().createApi(GraphicApi::class.java) }
    val api get() = apiLazy.value

    // Upload results keyed by the source uri, so the same image is not uploaded twice
    private val uploadCache = mutableMapOf<String, UploadResult?>()

    /**
     * Runs once per repository instance, so client info is set before any request method can reach
     * the api.
     */
    init {
        GraphicHttp.get().setInfo("com.example.photo", 46, DeviceUtils.getAndroidID())
    }

    suspend fun aiCartoon(context: Context, uriOrPath: String, style: Int): ApiResult<ResultPayload>? {
        // A string naming an existing file becomes a file uri; anything else, such as a content
        // uri string, is parsed as it stands.
        val uri = if (File(uriOrPath).exists()) {
            Uri.fromFile(File(uriOrPath))
        } else {
            Uri.parse(uriOrPath)
        }
        // Keying on the uri string means a plain path and its file uri form hit the same cache
        // entry.
        val fileKey = uri.toString()
        val oldValue = uploadCache[fileKey]
        // A millisecond timestamp gives each upload a distinct name, for example 1234.png.
        val fileName = "${System.currentTimeMillis()}.png"
        val result =
            oldValue ?: UploadRepository.uploadImageFileByUri(context, uri, fileName, "collage/facecore")
        // A null result is stored as well; because the elvis above treats a null entry like a
        // missing one, the next call for this key uploads again.
        uploadCache[fileKey] = result

        // With no upload result, no request is sent and the caller gets null rather than an
        // ApiResult.
        val ossInfo = result ?: return null

        val requestBody = AIArtRequest(listOf(style))
        requestBody.imageUrl = ossInfo.url

        return api.aiArt(requestBody)
    }

    suspend fun imageInPaint(context: Context, uriOrPath: String, maskBitmap: Bitmap): ApiResult<ResultPayload>? {
        val uri = if (File(uriOrPath).exists()) {
            Uri.fromFile(File(uriOrPath))
        } else {
            Uri.parse(uriOrPath)
        }
        val fileKey = uri.toString()
        val oldValue = uploadCache[fileKey]
        val fileName = "${System.currentTimeMillis()}.png"
        val result =
            oldValue ?: UploadRepository.uploadImageFileByUri(context, uri, fileName, "collage/facecore")
        uploadCache[fileKey] = result

        val ossInfo = result ?: return null
        val maskFileName = "${System.currentTimeMillis()}_mask"
        // The mask gets its own timestamped name, and a failed mask upload also returns null
        // before any request.
        val maskOssInfo = UploadRepository.uploadBitmap(maskBitmap, fileName = maskFileName) ?: return null

        // Both uploads have finished before this two second suspension, and the inpaint request is
        // sent only after it.
        delay(2000)

        val requestBody = InPaintRequest(maskOssInfo.url)
        requestBody.imageUrl = ossInfo.url

        return api.imageInPaint(requestBody)
    }

    suspend fun oldPhotoRestoration(context: Context, uriOrPath: String): ApiResult<ResultPayload>? {
        val uri = if (File(uriOrPath).exists()) {
            Uri.fromFile(File(uriOrPath))
        } else {
            Uri.parse(uriOrPath)
        }
        val fileKey = uri.toString()
        val oldValue = uploadCache[fileKey]
        val fileName = "${System.currentTimeMillis()}.png"
        val result =
            oldValue ?: UploadRepository.uploadImageFileByUri(context, uri, fileName, "collage/facecore")
        uploadCache[fileKey] = result

        val ossInfo = result ?: return null

        val requestBody = OldPhotoRestorationRequest()
        requestBody.imageUrl = ossInfo.url

        return api.oldPhotoRestoration(requestBody)
    }

    suspend fun photoEnhance(context: Context, uriOrPath: String): ApiResult<ResultPayload>? {
        val uri = if (File(uriOrPath).exists()) {
            Uri.fromFile(File(uriOrPath))
        } else {
            Uri.parse(uriOrPath)
        }
        val fileKey = uri.toString()
        val oldValue = uploadCache[fileKey]
        val fileName = "${System.currentTimeMillis()}.png"
        val result =
            oldValue ?: UploadRepository.uploadImageFileByUri(context, uri, fileName, "collage/facecore")
        uploadCache[fileKey] = result

        val ossInfo = result ?: return null

        val requestBody = ImageEnhanceRequest()
        requestBody.imageUrl = ossInfo.url

        return api.imageEnhance(requestBody)
    }

    /**
     * Unlike the other methods, the upload name comes from the caller instead of a timestamp.
     */
    suspend fun startCutout(context: Context, uriOrPath: String, fileName: String): ApiResult<CutoutResult>? {
        val uri = if (File(uriOrPath).exists()) {
            Uri.fromFile(File(uriOrPath))
        } else {
            Uri.parse(uriOrPath)
        }
        val fileKey = uri.toString()
        val oldValue = uploadCache[fileKey]
        // On a cache hit the given fileName is unused, since no new upload happens.
        val result =
            oldValue ?: UploadRepository.uploadImageFileByUri(context, uri, fileName, "collage/facecore")
        uploadCache[fileKey] = result

        val ossInfo = result ?: return null

        val requestBody = ForegroundDetectionRequest()
        requestBody.imageUrl = ossInfo.url
        val apiResult = api.foregroundDetection(requestBody)
        // The result is logged before being returned, whether it holds a success or an error.
        Logger.d("GraphicRepository", "foregroundDetection: $apiResult")
        return apiResult
    }
}
