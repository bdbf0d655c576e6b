/*
 * Helpers for loading a Lottie animation from files on disk into a LottieAnimationView.
 * setupLottie reads the JSON file into a string with getStringFromFile and hands it to
 * setAnimationFromJsonWithListener. It then installs delegates that serve images through
 * loadScaledBitmap and fonts from a font file found next to the JSON. Bitmaps are resized to each
 * asset's declared size through scaleTo and resizeBitmapIfNeeded.
 */
package app.lottie

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import app.util.Logger
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieListener
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

fun printError(e: Throwable) {
    e.printStackTrace()
}

/**
 * Returns null when the file named by the asset is missing or any exception is thrown, so Lottie
 * gets no bitmap for that asset.
 */
fun loadScaledBitmap(dir: File, layer: LottieImageAsset): Bitmap? {
    return try {
        val imageFile = File(dir, layer.fileName)
        if (imageFile.exists()) {
            imageFile.inputStream().use { BitmapFactory.decodeStream(it) }.scaleTo(layer.width, layer.height)
        } else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun resizeBitmapIfNeeded(bitmap: Bitmap, width: Int, height: Int): Bitmap {
    // If the size already matches, the same instance is returned instead of a copy.
    if (bitmap.width == width && bitmap.height == height) {
        return bitmap
    }
    val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
    Bitmap.createScaledBitmap(bitmap, 1, 1, true)
    return scaled
}

// The filter flag is not used; resizing always filters.
fun Bitmap.scaleTo(width: Int, height: Int, filter: Boolean = true): Bitmap {
    return resizeBitmapIfNeeded(this, width, height)
}

fun LottieAnimationView.setAnimationFromJsonWithListener(
    jsonStr: String,
    cacheKey: String,
    failedListener: LottieListener<Throwable>? = null
) {
    try {
        // The failure listener is set before parsing so that errors from this JSON reach it;
        // without a caller listener, errors are only printed.
        setFailureListener(failedListener ?: LottieListener { printError(it) })
        setAnimationFromJson(jsonStr, cacheKey)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun LottieAnimationView.setupLottie(
    width: Int,
    height: Int,
    jsonFile: File,
    imagesFile: File?,
    repeatCount: Int? = null,
    key: String = jsonFile.absolutePath,
    onEnd: (() -> Unit)? = null
) {
    val lottieView = this
    // A missing JSON file leaves the view untouched, with no callbacks or delegates changed.
    if (!jsonFile.exists()) return
    lottieView.clearAnimation()
    Logger.d("EditorView", "setupLottie: width=$width, height=$height, jsonFile=$jsonFile, imagesFile=$imagesFile, repeatCount=$repeatCount, key=$key")
    // Layout size changes only when both sizes are positive; for example, 0x300 keeps the current
    // layout params.
    if (width > 0 && height > 0) {
        lottieView.layoutParams = lottieView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }
    // A null repeatCount keeps whatever repeat count the view already has.
    if (repeatCount != null) lottieView.repeatCount = repeatCount
    lottieView.setAnimationFromJsonWithListener(getStringFromFile(jsonFile), key)

    if (imagesFile != null && imagesFile.exists()) {
        lottieView.setImageAssetDelegate { asset ->
            loadScaledBitmap(imagesFile, asset)
        }
    }

    // The first font file next to the JSON file is used for all text layers
    val fontFile = jsonFile.parentFile?.listFiles()?.firstOrNull {
        // The extension is lowercased, so "Title.TTF" also matches; listFiles gives no guaranteed
        // order when there are several fonts.
        it.extension.lowercase() in listOf("ttf", "otf", "ttc")
    }

    lottieView.setFontAssetDelegate(object : FontAssetDelegate() {
        // fontFamily is ignored, and a new Typeface is built from the file on each call.
        override fun fetchFont(fontFamily: String?): Typeface {
            return if (fontFile == null) {
                Typeface.DEFAULT
            } else {
                val baseTypeface = Typeface.createFromFile(fontFile)
                Typeface.create(baseTypeface, Typeface.NORMAL)
            }
        }
    })

    // Earlier listeners are removed first, so calling setup again does not stack old onEnd
    // callbacks.
    lottieView.removeAllAnimatorListeners()
    lottieView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })

}

fun getStringFromFile(file: File?): String {
    if (file != null && file.exists()) {
        val stringBuilder = StringBuilder()

        try {
            // 创建 FileInputStream 和 BufferedReader 来读取文件
            BufferedReader(InputStreamReader(file.inputStream().buffered())).use { reader ->
                // 逐行读取文件内容并追加到 StringBuilder
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // readLine drops line breaks, so the lines are joined with nothing between
                    // them, e.g. "a\nb" becomes "ab"; after an IOException, whatever was read so
                    // far is returned.
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 返回文件内容的字符串
        return stringBuilder.toString()
    } else {
        // 文件为空或不存在，返回空字符串
        return ""
    }
}
