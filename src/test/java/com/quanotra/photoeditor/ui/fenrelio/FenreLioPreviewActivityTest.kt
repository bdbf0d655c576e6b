/*
 * Checks the preview screen for a work shared from iOS. The test puts a search result in
 * EditorHolder, opens the screen with no intent, polls the main looper until the first child of
 * frameContainer gets a drawable, and checks that drawable shows the result's local preview file.
 */
package com.quanotra.photoeditor.ui.fenrelio

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import app.canvas.SearchResultEntity
import com.quanotra.photoeditor.ui.editor.EditorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A work shared from iOS, found by its code, shows its preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FenreLioPreviewActivityTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheWorksPreview() {
        val context = RuntimeEnvironment.getApplication()
        // A 20 by 40 all-green PNG in the cache directory, so any pixel read from the loaded
        // preview is known.
        val preview = File(context.cacheDir, "preview.png").apply {
            val bitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The screen takes its work from EditorHolder, not from an intent, so the entity must be
        // set before buildActivity.
        EditorHolder.instance.searchResultEntity = SearchResultEntity(5, "ratio:9x16", "iOS", preview.path, "", 2, "0")
        val activity = Robolectric.buildActivity(FenreLioPreviewActivity::class.java).setup().get()
        val image = activity.binding.frameContainer.getChildAt(0) as ImageView
        // Polls for up to 10,000 ms, idling the main looper every 20 ms, since the image arrives
        // after setup returns.
        val end = System.currentTimeMillis() + 10_000
        while (image.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Color.GREEN, (image.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
    }
}
