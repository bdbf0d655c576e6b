/*
 * Runs the photo picker under Robolectric as the editor opens it for a result. open registers a
 * TestMediaStore provider under MediaStore's authority, seeds it with up to three JPEG rows in one
 * bucket, and grants or withholds READ_MEDIA_IMAGES before building the activity. grid then polls
 * until the grid shows three children. The tests cover the order of picks in the result, refusal
 * past the maximum count, the denied-permission state and an empty album.
 */
package com.quanotra.photoeditor.ui.gallery

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.TestMediaStore
import app.gallery.Media
import com.live.wallpapercollage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import view.assertShownInFull
import java.time.Duration

/** The pick screen as the editor opens it for a result: three photos on the device. */
@RunWith(RobolectricTestRunner::class)
class GallerySelectPhotoActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(maxCount: Int, granted: Boolean = true, photos: Int = 3): Pair<GallerySelectPhotoActivity, List<Uri>> {
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // Row i gets DATE_MODIFIED i, so with three photos uris[2] is the newest.
        val uris = (0 until photos).map { i ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "p$i.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.SIZE, 100L)
                // Every row shares BUCKET_ID 11, so all photos fall into one album.
                put(MediaStore.MediaColumns.BUCKET_ID, "11")
                put(MediaStore.MediaColumns.DATE_MODIFIED, i)
            })!!
        }
        // Without the grant, the activity asks for permissions during setup, which
        // deniedPermissionShowsTheRequestState then answers.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // from = "back_with_result" makes the screen hand its picks back through setResult, as the
        // first test checks.
        val intent = GallerySelectPhotoActivity.getIntent(app, 1, maxCount, from = "back_with_result")
        return Robolectric.buildActivity(GallerySelectPhotoActivity::class.java, intent).setup().get() to uris
    }

    private fun grid(activity: Activity): RecyclerView {
        val grid = activity.requireViewById<RecyclerView>(R.id.media_recycler_view)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5000 ms for three children; if fewer appear, it returns the grid as it
        // stands.
        while (grid.childCount < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return grid
    }

    @Test
    fun twoPickedPhotosComeBackInGalleryResult() {
        val (activity, uris) = open(maxCount = 9)
        val grid = grid(activity)
        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // laid out again with the picked-photo strip
        grid.getChildAt(2).performClick() // the grid is still there, not covered by the strip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val button = activity.requireViewById<TextView>(R.id.u)
        // isShown, a height above zero and some text together show the confirm button is laid out
        // and visible, not just present.
        assertTrue(button.isShown && button.height > 0 && button.text.isNotEmpty())
        button.performClick()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val picked = shadow.resultIntent.getParcelableArrayExtra("gallery_result", Media::class.java)!!
        // Children 0 and 2 hold uris[2] and uris[0] because DATE_MODIFIED 2 sorts first, and the
        // result keeps the tap order.
        assertEquals(listOf(uris[2], uris[0]), picked.map { it.uri })
    }

    @Test
    fun aPickPastTheMaximumIsRefusedWithTheMessage() {
        val (activity, _) = open(maxCount = 1)
        val grid = grid(activity)
        grid.getChildAt(0).performClick()
        // With maxCount 1 the second tap is refused: the toast shows O1 formatted with 1, and the
        // counter stays at "1/1".
        grid.getChildAt(1).performClick()

        val toast = ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.tv_toast_msg)
        assertEquals(app.getString(R.string.O1, 1), toast.text)
        assertEquals("1/1", activity.requireViewById<TextView>(R.id.M5).text)
    }

    @Test
    fun deniedPermissionShowsTheRequestState() {
        val (activity, _) = open(maxCount = 9, granted = false)
        // The permission request made during setup; denying every permission in it drives the
        // screen's denied path.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idle()

        val empty = activity.requireViewById<RecyclerView>(R.id.media_recycler_view)
        // The request also asks for READ_MEDIA_VISUAL_USER_SELECTED, the permission for access to
        // only the photos the user selects.
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
        // The empty-state views sit inside the recycler view, so they are looked up from it.
        assertEquals(app.getString(R.string.g1), empty.requireViewById<TextView>(R.id.r6).text)
        assertEquals(app.getString(R.string.y0), empty.requireViewById<TextView>(R.id.y).text)
    }

    @Test
    fun anAlbumWithoutPhotosShowsTheEmptyState() {
        val (activity, _) = open(maxCount = 9, photos = 0)
        shadowOf(Looper.getMainLooper()).idle()
        val empty = activity.requireViewById<RecyclerView>(R.id.media_recycler_view)
        // For an empty album, t2 and r6 must be fully shown, and r6 carries f1 rather than the
        // denied text g1.
        assertShownInFull(empty.requireViewById(R.id.t2), empty.requireViewById(R.id.r6))
        assertEquals(app.getString(R.string.f1), empty.requireViewById<TextView>(R.id.r6).text)
    }
}
