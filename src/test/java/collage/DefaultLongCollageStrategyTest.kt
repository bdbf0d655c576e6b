/*
 * Two tests cover the long collage. The first drives the app's screens: it writes a red 30 x 60
 * and a blue 40 x 40 PNG, sets EditorHolder to long-collage mode, starts StitchingMakeActivity
 * from a plain activity, and checks the layout in LongCollageFragment before and after imageMiddle
 * switches to side by side, then that subtitleText saves one picture and opens the result screen.
 * The second calls DefaultLongCollageStrategy.save directly on an IO thread over CropImageViews in
 * a LinearLayoutCompat while the test thread pumps the main looper. tearDown destroys the shared
 * EditorHolder so its mode does not carry into the next test.
 */
package collage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.test.core.app.ApplicationProvider
import app.gallery.Media
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.yalantis.ucrop.view.CropImageView
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.waitFor

/**
 * A vertical long collage stacks the cropped photos, each scaled to the widest one's width; the
 * long collage screen switches them side by side and saves them as one picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DefaultLongCollageStrategyTest {

    @After
    fun tearDown() = EditorHolder.instance.destroy()

    /** The home's long-collage entrance with two picked photos, handed on by the gallery. */
    @Test
    fun twoPickedPhotosShowStackedSwitchSideBySideAndSaveAsOnePicture() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Photo 0 is red, 30 wide and 60 tall; photo 1 is blue, 40 wide and 40 tall.
        val photos = listOf(Color.RED to 60, Color.BLUE to 40).mapIndexed { i, (color, height) ->
            val file = File(app.cacheDir, "pick$i.png")
            file.outputStream().use { Bitmap.createBitmap(i * 10 + 30, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The width and height given to Media match the written bitmaps, so the screen has the
            // real sizes.
            Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = i * 10 + 30, height = height)
        }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.longCollage()
        StitchingMakeActivity.start(home, photos)
        // The intent the home activity started is replayed into a real StitchingMakeActivity, as
        // the system would launch it.
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = editor.supportFragmentManager.findFragmentByTag("LongCollageFragment") as LongCollageFragment
        val cells = screen.binding.compatLayout
        val (first, second) = cells.getChildAt(0) to cells.getChildAt(1)
        // Stacked: the second cell starts at x 0 directly under the first and ends at the
        // container's bottom.
        assertEquals(listOf(0, first.bottom, cells.height), listOf(second.left, second.top, second.bottom))
        // Scaled to the widest width of 40, the photos become 80 and 40 tall, 120 in all, so the
        // height passes twice the width.
        assertTrue(cells.height > 2 * cells.width) // 1:2 over 1:1

        screen.binding.imageMiddle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (left, right) = cells.getChildAt(0) to cells.getChildAt(1)
        // Side by side: the right cell starts at y 0 at the left cell's right edge and ends at the
        // container's right edge.
        assertEquals(listOf(0, left.right, cells.width), listOf(right.top, right.left, right.right))
        assertTrue(cells.width > cells.height)

        screen.binding.subtitleText.performClick()
        // Saving completes off the main thread, so the test waits until the editor has queued its
        // next activity.
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        assertEquals(StitchingMakeResultActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        // Exactly one row goes into the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(editor.contentResolver).insertStatements.single().uri)
        // side by side at the taller photo's height 60: 30 wide and 40 by 40 grown to 60
        val picture = BitmapFactory.decodeFile(File(LiCoWaApp.appCacheDir(), "collage_result.png").path)
        assertEquals(listOf(90, 60), listOf(picture.width, picture.height))
        // x 15 falls inside the first 30 columns (red) and x 60 inside columns 30 to 90 (blue); y
        // 30 is mid-height.
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(picture.getPixel(15, 30), picture.getPixel(60, 30)))
        // The fragment sits inside the activity's layout, not in a dialog window.
        assertFalse(screen.showsDialog)
        editor.onBackPressed()
        assertTrue(editor.isFinishing)
    }

    /**
     * GlobalScope.async is a DelicateCoroutinesApi, so the test opts in.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun threePhotosGiveOneImageOfTheirStackedHeights() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Each entry is (width to height) to colour: 200 x 100 red, 200 x 300 green, 100 x 100
        // blue.
        val photos = listOf(200 to 100 to Color.RED, 200 to 300 to Color.GREEN, 100 to 100 to Color.BLUE)
        val container = LinearLayoutCompat(context)
        val medias = photos.mapIndexed { index, (size, color) ->
            val file = File(context.cacheDir, "photo$index.png")
            Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
            // Each view gets its source and an output URI, plus a crop rect covering the whole
            // bitmap, so cropping keeps every pixel.
            container.addView(CropImageView(context).apply {
                setImageUri(Uri.fromFile(file), Uri.fromFile(File(context.cacheDir, "crop$index.png")))
                setCropRect(RectF(0f, 0f, size.first.toFloat(), size.second.toFloat()))
            })
            Media(index.toLong(), Uri.fromFile(file), mineType = "image/png", width = size.first, height = size.second)
        }

        // Running save on IO leaves the test thread free to idle the main looper; anything save
        // posts there runs only when idled.
        val saving = GlobalScope.async(Dispatchers.IO) { DefaultLongCollageStrategy().save(context, true, medias, container) }
        // The loop has no time limit, so it waits until save finishes.
        while (!saving.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val collage = saving.getCompleted()!!

        assertEquals(200, collage.width)
        // The widest photo is 200, so blue's 100 x 100 is doubled to 200 x 200, giving 100 + 300 +
        // 200 = 600.
        assertEquals(100 + 300 + 200, collage.height)
        // The sample rows fall in each band: 50 in red (0 to 100), 250 in green (100 to 400), 500
        // in blue (400 to 600).
        assertEquals(Color.RED, collage.getPixel(100, 50))
        assertEquals(Color.GREEN, collage.getPixel(100, 250))
        assertEquals(Color.BLUE, collage.getPixel(100, 500))
    }
}
