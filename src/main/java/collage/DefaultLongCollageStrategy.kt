/*
 * Crops every image in a preview container and stitches the crops into one long bitmap, stacked
 * vertically or side by side. save crops children in order through a suspending wrapper over the
 * crop callback, returns null at the first failure, and passes the URIs to collageVertical or
 * collageHorizontal, which size slots by aspect ratio, cap the long side at 16384 pixels and draw
 * each Glide-decoded crop in place.
 */
package collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import app.gallery.Media
import app.util.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.CropImageView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt

class DefaultLongCollageStrategy : LongCollageStrategy {

    /**
     * Resumes the waiting coroutine from either callback, turning failure into a null URI rather
     * than an exception.
     */
    class CropResultCallback(private val continuation: CancellableContinuation<Uri?>) : BitmapCropCallback {
        override fun onBitmapCropped(uri: Uri, x: Int, y: Int, width: Int, height: Int) {
            Logger.d("onBitmapCropped $uri $x $y $width $height")
            continuation.resume(uri)
        }

        override fun onCropFailure(exception: Throwable) {
            exception.printStackTrace()
            continuation.resume(null)
        }
    }

    /**
     * Suspends until the crop view reports back; PNG is lossless, so the quality argument of 100
     * has no effect on the output.
     */
    private suspend fun CropImageView.cropAndSaveImage(): Uri? =
        suspendCancellableCoroutine { continuation ->
            this.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                100,
                CropResultCallback(continuation)
            )
        }

    private fun collageHorizontal(
        context: Context,
        medias: List<Media>,
        cropUris: List<Uri>
    ): Bitmap {
        // Common height for all slots: 1024 if any media is at least that tall, otherwise the
        // tallest height; heights 600 and 800 give 800.
        var minHeight = 1024
        val hasLargeMedia = medias.any { it.height >= minHeight }
        if (!hasLargeMedia) {
            minHeight = medias.maxOf { it.height }
        }
        val mediasWidth = mutableListOf<Int>()
        var totalWidth = 0
        for (index in medias.indices) {
            val media = medias[index]
            // Width keeps the media's aspect ratio at the common height: 1200 by 800 at height
            // 1024 becomes 1536.
            val w = (media.width / media.height.toFloat() * minHeight).roundToInt()
            mediasWidth.add(w)
            totalWidth += w
        }

        // Keep the collage within the maximum bitmap dimension
        val hardwareMaxSize = 16 * 1024
        // If widths sum to 20000, scale is 0.8192, height becomes 839, and widths are recomputed
        // from the rounded height so slots and bitmap width agree.
        if (totalWidth > hardwareMaxSize) {
            val scale = hardwareMaxSize / totalWidth.toFloat()
            minHeight = (minHeight * scale).roundToInt()
            mediasWidth.clear()
            totalWidth = 0
            for (index in medias.indices) {
                val media = medias[index]
                val w = (media.width / media.height.toFloat() * minHeight).roundToInt()
                mediasWidth.add(w)
                totalWidth += w
            }
        }

        Logger.d(
            TAG,
            "saved size ${hasLargeMedia}, ${totalWidth} x ${minHeight}"
        )

        val savedBitmap = Bitmap.createBitmap(totalWidth, minHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(savedBitmap)
        val sourceRect = Rect()
        val targetRect = Rect()
        var startX = 0
        // cropUris and mediasWidth are matched by index, so the crops must come in the same order
        // as medias.
        for (index in cropUris.indices) {
            val cropUri = cropUris[index]
            try {
                val reqWidth = mediasWidth[index]
                // get() blocks until Glide decodes the crop resized toward the slot; skipping the
                // memory cache decodes each crop fresh.
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(cropUri)
                    .override(reqWidth, minHeight)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .submit()
                    .get()

                val w = bitmap.width
                val h = bitmap.height
                Logger.d(TAG, "decode img $index size $w x $h")

                // The whole decoded bitmap is scaled into its slot, so any size Glide returns is
                // stretched to reqWidth by minHeight.
                sourceRect.set(0, 0, bitmap.width, bitmap.height)
                targetRect.set(startX, 0, startX + reqWidth, minHeight)
                canvas.drawBitmap(bitmap, sourceRect, targetRect, null)
                startX += reqWidth
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                startX += mediasWidth.getOrElse(index) { 0 }
            }
        }
        return savedBitmap
    }

    /**
     * Mirror of collageHorizontal: a common width is chosen and each slot's height follows from
     * the media's aspect ratio.
     */
    private fun collageVertical(context: Context, medias: List<Media>, cropUris: List<Uri>): Bitmap {
       var minWidth = 1024
        val hasLargeMedia = medias.any { it.width >= minWidth }
        if (!hasLargeMedia) {
            minWidth = medias.maxOf { it.width }
        }
        val mediasHeight = mutableListOf<Int>()
        var totalHeight = 0
        for (index in medias.indices) {
            val media = medias[index]
            // Height is minWidth divided by width over height: 800 by 1200 at width 1024 gives
            // 1536.
            val h = (minWidth / (media.width / media.height.toFloat())).roundToInt()
            mediasHeight.add(h)
            totalHeight += h
        }

        // Keep the collage within the maximum bitmap dimension
        val hardwareMaxSize = 16 * 1024
        // Same 16384 cap as the horizontal case, applied to the summed heights, with heights
        // rebuilt from the scaled width.
        if (totalHeight > hardwareMaxSize) {
            val scale = hardwareMaxSize / totalHeight.toFloat()
            minWidth = (minWidth * scale).roundToInt()
            mediasHeight.clear()
            totalHeight = 0
            for (index in medias.indices) {
                val media = medias[index]
                val h = (minWidth / (media.width / media.height.toFloat())).roundToInt()
                mediasHeight.add(h)
                totalHeight += h
            }
        }

        Logger.d(
            TAG,
            "saved size ${hasLargeMedia}, ${minWidth} x ${totalHeight}"
        )

        val savedBitmap = Bitmap.createBitmap(minWidth, totalHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(savedBitmap)
        val sourceRect = Rect()
        val targetRect = Rect()
        var startY = 0
        for (index in cropUris.indices) {
            val cropUri = cropUris[index]
            try {
                val reqHeight = mediasHeight[index]
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(cropUri)
                    .override(minWidth, reqHeight)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .submit()
                    .get()

                val w = bitmap.width
                val h = bitmap.height
                Logger.d(TAG, "decode img $index size $w x $h")

                sourceRect.set(0, 0, bitmap.width, bitmap.height)
                // Each crop fills the full width and its own band of height, directly below the
                // previous one.
                targetRect.set(0, startY, minWidth, startY + reqHeight)
                canvas.drawBitmap(bitmap, sourceRect, targetRect, null)

                startY += reqHeight
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                startY += mediasHeight.getOrElse(index) { 0 }
            }
        }
        return savedBitmap
    }

    override suspend fun save(
        context: Context,
        isVerticalCollage: Boolean,
        medias: List<Media>,
        previewContainer: LinearLayoutCompat
    ): Bitmap? {
        val cropUris = mutableListOf<Uri>()
        for (child in previewContainer.children) {
            // Each child must be a CropImageView; the cast throws otherwise.
            val cropImageView = (child as CropImageView)
            val cropUri = cropImageView.cropAndSaveImage()
            // Returns null without building a collage, even if earlier crops succeeded.
            if (cropUri == null) {
                Logger.d(TAG, "crop and save image has failed record")
                return null
            }
            cropUris.add(cropUri)
        }

        val bitmap =
            when {
                isVerticalCollage -> {
                    collageVertical(context, medias, cropUris)
                }

                else -> {
                    collageHorizontal(context, medias, cropUris)
                }
            }

        return bitmap
    }

    companion object {
        private const val TAG = "DefaultLongCollageStrategy"
    }
}
