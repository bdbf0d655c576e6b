/*
 * Saves an image file to the gallery through MediaStore: a row in DCIM/<dirName> (the app's name
 * when dirName is empty), the picture written in the given format and quality. The image twin of
 * VideoAlbumSaver. saveBitmap2Album is the editors' save: a PNG in the cache and in the gallery.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.ImageUtils
import com.live.wallpapercollage.R
import java.io.File

object AlbumSaver {

    fun saveFile2Album(context: Context, file: File, dirName: String, format: Bitmap.CompressFormat, quality: Int): Boolean {
        try {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return false
            val ext = if (format == Bitmap.CompressFormat.JPEG) "jpg" else format.name.lowercase().substringBefore('_')
            val values = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "${file.nameWithoutExtension}_${System.currentTimeMillis()}.$ext")
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/${if (ext == "jpg") "jpeg" else ext}")
                put(
                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + dirName.ifEmpty { context.getString(R.string.j) }
                )
                put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val written = try {
                resolver.openOutputStream(uri)?.use { bitmap.compress(format, quality, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                bitmap.recycle()
            }
            if (written == null) {
                resolver.delete(uri, null, null)
                return false
            }
            values.clear()
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Writes the bitmap as a PNG to file (the copy the result page shows) and to the gallery; the
     * file, or null when the gallery has no copy.
     */
    fun saveBitmap2Album(context: Context, bitmap: Bitmap, file: File): File? {
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, 80)
        return file.takeIf { saveFile2Album(context, it, context.getString(R.string.j), Bitmap.CompressFormat.PNG, 80) }
    }
}
