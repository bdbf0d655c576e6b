/*
 * Contract for turning selected media and their on-screen crop views into one combined collage
 * bitmap, or null.
 */
package collage

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.LinearLayoutCompat
import app.gallery.Media

interface LongCollageStrategy {
    suspend fun save(
        context: Context,
        isVerticalCollage: Boolean,
        medias: List<Media>,
        previewContainer: LinearLayoutCompat
    ): Bitmap?
}
