/*
 * Exercises SelectPhotoAndLayoutActivity against a Robolectric media store seeded with three
 * images. Picking photos in the embedded gallery narrows the layout list to layouts with that many
 * cells, and clearing the pick restores the full list. Tapping a layout after picking photos opens
 * StitchingMakeActivity through EditorHolder, while tapping one with no photos picked shows a
 * toast instead. Each test first calls open, which seeds the store, grants the image permission
 * and waits for the layout icons before launching the screen from a host activity. idleUntil then
 * pumps the main looper until the view state each step needs appears.
 */
package com.quanotra.photoeditor.ui.template

import adapters.PhotoAdapter
import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.album.TestMediaStore
import app.gallery.Media
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import graphic.LayoutIconProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Photos picked in the embedded gallery narrow the layouts to their count; a layout opens the editor. */
@RunWith(RobolectricTestRunner::class)
class SelectPhotoAndLayoutActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls the condition for at most five seconds, idling the main looper between checks so
     * posted work and adapter updates run. On timeout it returns quietly, leaving the next
     * assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(): SelectPhotoAndLayoutActivity {
        // Registers TestMediaStore under the MediaStore authority so the gallery's queries reach
        // it.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // One 8x8 PNG is encoded once, and every inserted image streams these same bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        (0..2).forEach { i ->
            val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "p$i.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.SIZE, 100L)
                put(MediaStore.MediaColumns.BUCKET_ID, "11")
                // Modification times are 0, 1 and 2. The gallery lists newest first, so child 0 is
                // p2.jpg and child 2 is p0.jpg, as the first test's expected order shows.
                put(MediaStore.MediaColumns.DATE_MODIFIED, i)
            })!!
            // Each URI gets a supplier of fresh streams over the PNG bytes, so opening the image
            // yields readable data.
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png.toByteArray()) }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Waits until the layout icons are loaded, using two layouts in the 1x1 category as the
        // signal.
        idleUntil { LayoutIconProvider.getLayoutIconByCategory("1x1").size == 2 }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SelectPhotoAndLayoutActivity.start(home, entrance = "home")
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(SelectPhotoAndLayoutActivity::class.java, intent).setup().get()
    }

    @Test
    fun twoPickedPhotosAndATwoCellLayoutOpenTheEditor() {
        val activity = open()
        val photos = activity.requireViewById<RecyclerView>(R.id.media_recycler_view)
        // All three photos must be bound before any child is clicked by index.
        idleUntil { photos.childCount == 3 }
        photos.getChildAt(0).performClick()
        photos.getChildAt(2).performClick()
        val layouts = activity.binding.recyclerView
        // With two photos picked, exactly one layout remains listed.
        idleUntil { layouts.childCount == 1 }
        layouts.getChildAt(0).performClick()

        // The tapped layout reaches the editor through the shared EditorHolder, not through the
        // intent.
        assertEquals("1x1", EditorHolder.instance.layoutEntity!!.category)
        assertEquals(2, EditorHolder.instance.layoutEntity!!.gridNum)
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(StitchingMakeActivity::class.java.name, editor.component!!.className)
        val picked = editor.getParcelableArrayListExtra("gallery_result", Media::class.java)!!
        // Photos arrive in pick order: child 0, which is p2, then child 2, which is p0.
        assertEquals(listOf("p2.jpg", "p0.jpg"), picked.map { it.name })
    }

    @Test
    fun clearingOnePickedPhotoListsEveryLayoutAgain() {
        val activity = open()
        val photos = activity.requireViewById<RecyclerView>(R.id.media_recycler_view)
        idleUntil { photos.childCount == 3 }
        val layouts = activity.binding.recyclerView.adapter as PhotoAdapter
        // Grid counts of every layout before any pick, kept to compare against after clearing.
        val all = layouts.data.map { it.gridNum }
        photos.getChildAt(0).performClick()
        // After one pick the adapter holds one fill bitmap, and only layouts with one cell stay
        // listed.
        idleUntil { layouts.fillBitmaps.size == 1 }
        assertEquals(listOf(1), layouts.data.map { it.gridNum })
        activity.requireViewById<View>(R.id.selected_count_text).performClick()

        assertEquals(all, layouts.data.map { it.gridNum })
    }

    @Test
    fun aLayoutWithoutPhotosIsRefusedWithTheTip() {
        val activity = open()
        val layouts = activity.binding.recyclerView
        // No photo is picked. The test waits for two layout rows and taps the first.
        idleUntil { layouts.childCount == 2 }
        layouts.getChildAt(0).performClick()

        // Nothing is started. The tip text shows in the custom toast view instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        val toast = ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.tv_toast_msg)
        assertEquals(app.getString(R.string.A1), toast.text)
    }
}
