package collage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.test.core.app.ApplicationProvider
import app.gallery.Media
import com.yalantis.ucrop.view.CropImageView
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A vertical long collage stacks the cropped photos, each scaled to the widest one's width. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DefaultLongCollageStrategyTest {

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun threePhotosGiveOneImageOfTheirStackedHeights() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val photos = listOf(200 to 100 to Color.RED, 200 to 300 to Color.GREEN, 100 to 100 to Color.BLUE)
        val container = LinearLayoutCompat(context)
        val medias = photos.mapIndexed { index, (size, color) ->
            val file = File(context.cacheDir, "photo$index.png")
            Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
            container.addView(CropImageView(context).apply {
                setImageUri(Uri.fromFile(file), Uri.fromFile(File(context.cacheDir, "crop$index.png")))
                setCropRect(RectF(0f, 0f, size.first.toFloat(), size.second.toFloat()))
            })
            Media(index.toLong(), Uri.fromFile(file), mineType = "image/png", width = size.first, height = size.second)
        }

        val saving = GlobalScope.async(Dispatchers.IO) { DefaultLongCollageStrategy().save(context, true, medias, container) }
        while (!saving.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val collage = saving.getCompleted()!!

        assertEquals(200, collage.width)
        assertEquals(100 + 300 + 200, collage.height)
        assertEquals(Color.RED, collage.getPixel(100, 50))
        assertEquals(Color.GREEN, collage.getPixel(100, 250))
        assertEquals(Color.BLUE, collage.getPixel(100, 500))
    }
}
