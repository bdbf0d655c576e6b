package app.gallery

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import com.live.wallpapercollage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's resources load: the all-media album's label at its fixed id, strings, bitmaps, selectors. */
@RunWith(RobolectricTestRunner::class)
class AlbumResourcesTest {

    @Test
    fun allAlbumLabelAndTheJobsResourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(2131886120, com.live.media.R.string.album_all)
        assertEquals("All", Album("", null, 3).getDisplayName(app))
        assertEquals("Maps is not installed", app.getString(R.string.share_app_not_installed, "Maps"))
        assertNotNull(BitmapFactory.decodeResource(app.resources, R.drawable.float_image_del_item))
        val box = ContextCompat.getDrawable(app, R.drawable.T1)!!
        box.state = intArrayOf(android.R.attr.state_selected)
        val selected = box.current
        box.state = intArrayOf()
        assertNotSame(selected, box.current)
    }
}
