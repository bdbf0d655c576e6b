/*
 * Creates the audit result activity under Robolectric, shows the save-page popup on it, and checks
 * that a second call right after is refused.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import com.quanotra.photoeditor.ui.privario.myphotobooth.PrivaRioFrameAuditResultActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The photo-booth promotion on the save page shows once a day. */
@RunWith(RobolectricTestRunner::class)
class PrivaRioPopupHelperTest {

    /**
     * Stops the global Koin context after each test, so a context started while the activity was
     * created does not carry over into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun savePagePopupShowsOnceADay() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            PrivaRioFrameAuditResultActivity::class.java, Intent(app, PrivaRioFrameAuditResultActivity::class.java)
        ).setup().get()

        assertTrue(PrivaRioPopupHelper.savePageShowPopup(activity))
        // Runs the main looper's pending work, so the dialog's fragment transaction is committed
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("PrivaRioPopupDialog"))
        // The second call comes on the same day, so it must return false.
        assertFalse(PrivaRioPopupHelper.savePageShowPopup(activity))
    }
}
