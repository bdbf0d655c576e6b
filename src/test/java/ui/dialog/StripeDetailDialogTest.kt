/*
 * Opens StripeDetailDialog on a PNG in filesDir and clicks its two buttons. The first click
 * inserts a row into MediaStore, which is seen through the shadow content resolver. The second
 * opens ShareBottomSheet, and its item starts an ACTION_SEND that carries a provider content Uri.
 * stopKoin in the teardown resets the graph the Application started.
 */
package ui.dialog

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A saved strip: exported to the gallery through MediaStore, and shared as a content Uri. */
@RunWith(RobolectricTestRunner::class)
class StripeDetailDialogTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun stripIsSavedToTheGalleryAndShared() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val strip = File(activity.filesDir, "stripe.png")
        strip.outputStream().use { Bitmap.createBitmap(30, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialog = StripeDetailDialog.newInstance(strip.path, "280x840")
        dialog.showDialog(activity.supportFragmentManager, "StripeDetailDialog")
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        dialog.binding.firstContainer.performClick()
        val resolver = shadowOf(activity.contentResolver)
        val end = System.currentTimeMillis() + 5000
        // The save completes asynchronously, so the test polls for up to 5 s for exactly one
        // insert.
        while (resolver.insertStatements.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        val row = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertEquals("image/png", row.contentValues.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE))

        val receiver = ComponentName("other.app", "other.app.Share")
        shadowOf(activity.packageManager).addActivityIfNotPresent(receiver)
        shadowOf(activity.packageManager).addIntentFilterForActivity(receiver, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        Thread.sleep(350)
        looper.idleFor(Duration.ofMillis(350))
        dialog.binding.secondContainer.performClick()
        looper.idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ShareBottomSheet") as ShareBottomSheet
        // Position 4 of the sheet's list must be the item that sends the plain ACTION_SEND, as the
        // assertions below require.
        sheet.binding.recyclerView.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri is under the app's provider authority, with path files/stripe.png for the file
        // in filesDir.
        assertEquals("content://${activity.packageName}.provider/files/stripe.png", uri.toString())
    }
}
