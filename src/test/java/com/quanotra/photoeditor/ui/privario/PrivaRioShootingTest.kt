/*
 * Runs the photo-booth shooting activity under Robolectric on a 375x1000 dp screen and checks five
 * flows through its Compose UI: a full 1x4 session with a retake, flash and camera switching, the
 * lens offset, the shot type without a countdown, and a denied camera permission. openShooting
 * grants the camera and reaches the shooting intent through the landing activity, and each test
 * launches that intent with ActivityScenario. The helpers find controls by visible text or content
 * description, and they press the shutter at a fixed offset inside the root that contains r0.
 * waitFor moves the main looper clock and fails the test after twenty seconds.
 */
package com.quanotra.photoeditor.ui.privario

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.camera.core.BoundCamera
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.draft.db.PrivaRioHDPhotoDao
import app.draft.db.StripeDao
import app.grid.FixedRowGridCalculator
import com.blankj.utilcode.util.Utils
import com.live.wallpapercollage.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.abs

/**
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which the colour and crop checks
 * then read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w375dp-h1000dp")
class PrivaRioShootingTest {
    /**
     * The empty rule sets no content of its own. It finds the Compose hierarchy of whichever
     * activity ActivityScenario has launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /** Waits for condition, moving the clock by step between looks (0: the clock stands still). */
    private fun waitFor(step: Long = 500, condition: () -> Boolean) {
        // The twenty-second bound is in real time. The final assert makes a timeout fail at this
        // point rather than at a later check.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Only red, green and blue are compared, each within 15 levels, and alpha is ignored. For
     * example, 0x808080 against 0x8F8080 passes with a difference of 15, while 0x908080 fails with
     * 16.
     */
    private fun assertSameColour(expected: Int, actual: Int) {
        listOf(Color::red, Color::green, Color::blue).forEach {
            assertTrue("${Integer.toHexString(expected)} vs ${Integer.toHexString(actual)}", abs(it(expected) - it(actual)) < 16)
        }
    }

    /** With the camera allowed: the landing screen's shoot-directly tile, then the 1x4 card's button. */
    private fun openShooting(): Intent {
        // The permission is granted before launch, so the shooting screen opens without a request.
        // use closes the landing activity once its started intent has been captured.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var shooting: Intent? = null
        ActivityScenario.launch(PrivaRioActivity::class.java).use { landing ->
            compose.onNodeWithText(app.getString(R.string.N)).performTouchInput { click() }
            // Index 0 is the first node with the layout_select text, which is the 1x4 card's
            // button.
            compose.onAllNodesWithText(app.getString(R.string.layout_select))[0].performTouchInput { click() }
            // onActivity runs on the main thread, and nextStartedActivity consumes the recorded
            // intent.
            landing.onActivity { shooting = shadowOf(it).nextStartedActivity }
        }
        assertEquals(PrivaRioShootingActivity::class.java.name, shooting!!.component!!.className)
        return shooting!!
    }

    /**
     * The shutter bar is found as the root node whose subtree holds the text r0.
     */
    private val shutterBar get() = compose.onNode(isRoot() and hasAnyDescendant(hasText("r0")))

    /**
     * width is the matched node's width in pixels, so the click lands in the horizontal middle, 36
     * dp below its top edge.
     */
    private fun shoot() = shutterBar.performTouchInput { click(Offset(width / 2f, 36.dp.toPx())) }

    private fun tap(text: String) = compose.onNodeWithText(text).performTouchInput { click() }

    /**
     * fetchSemanticsNodes does not throw when nothing matches, so this can be polled while the
     * photo is still missing.
     */
    private fun photoShown(number: Int) = compose.onAllNodesWithContentDescription("Photo $number").fetchSemanticsNodes().isNotEmpty()

    /**
     * After four shots, two with the front camera and two with the back one, the retake screen shows;
     * the second cell is shot again, then skip saves the strip. Each picture is the upright 4:3 crop
     * of its camera's landscape frame.
     */
    @Test
    fun fourShotsIn1x4WithBothCamerasLeadToTheRetakeScreenAndTheStripeHoldsTheRetakenCell() {
        // The app's own Koin container provides the DAOs that are read after the activity has
        // closed.
        val koin = GlobalContext.get()
        val shooting = openShooting()

        var firstShots = emptyList<String>()
        ActivityScenario.launch<PrivaRioShootingActivity>(shooting).use {
            // A node collection keeps the nodes of its first fetch: ask anew each time.
            val retakeScreen = { compose.onAllNodesWithText("y1") }
            val buttons = { compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)) }
            // Shots 1 and 2 use the front camera the screen starts with. The tap before shot 3
            // binds the back camera, so shots 3 and 4 use it.
            for (shot in 1..4) {
                if (shot == 3) tap(app.getString(R.string.camera_front))
                shoot()
                // After the fourth shot the test waits for the retake screen instead of for Photo
                // 4.
                if (shot < 4) waitFor { photoShown(shot) }
            }
            // A screenshot is drawn on every poll and overwrites the same file, so it ends up
            // showing the screen that ended the wait.
            waitFor { draw(it, "retake-1.png"); retakeScreen().fetchSemanticsNodes().isNotEmpty() }
            // The privario directory must hold exactly one session directory. Its files, sorted by
            // path, are indexed below as shots 1 to 4.
            firstShots = File(app.filesDir, "privario").listFiles()!!.single().listFiles()!!.map { it.path }.sorted()
            // hasClickAction narrows the match to the clickable Photo 2 node, which marks the
            // second cell for retaking.
            compose.onNode(hasContentDescription("Photo 2") and hasClickAction()).performClick()
            // The first node with the Button role starts the retake. The second one, used later,
            // is skip.
            buttons()[0].performClick()
            // The retake screen disappears once shooting resumes for the marked cell.
            waitFor { draw(it, "retake-shooting.png"); retakeScreen().fetchSemanticsNodes().isEmpty() }
            // One shot is enough, since only one cell was marked.
            shoot()
            waitFor { draw(it, "retake-2.png"); retakeScreen().fetchSemanticsNodes().isNotEmpty() }
            buttons()[1].performClick()
            // Saving is asynchronous. The test waits for the HD record to appear and reads the
            // stripe only after that.
            waitFor { runBlocking { koin.get<PrivaRioHDPhotoDao>().getAll().first() }.isNotEmpty() }
        }

        // single() fails if there is not exactly one stripe, and the same holds for the HD record
        // below.
        val stripe = runBlocking { koin.get<StripeDao>().getAll().first() }.single()
        val pictures = runBlocking { koin.get<PrivaRioHDPhotoDao>().getAll().first() }.single().pics
        assertEquals("1x4", stripe.layout)
        // Every saved picture must be 1080 wide and 810 high.
        pictures.forEach { BitmapFactory.decodeFile(it).run { assertEquals(1080 to 810, width to height) } }
        // Cells 1, 3 and 4 keep the files from the first round, and only index 1 must be a new
        // file.
        assertEquals(listOf(0, 2, 3).map { firstShots[it] }, listOf(0, 2, 3).map { pictures[it] })
        assertNotEquals(firstShots[1], pictures[1])
        val strip = BitmapFactory.decodeFile(stripe.previewPath)
        val cell = Rect()
        // Pixels sampled down each picture's centre column at a quarter and three quarters of its
        // height must match the strip at the same fractions of that cell. This shows each picture
        // was scaled into its own cell rather than shifted.
        pictures.forEachIndexed { index, path ->
            val picture = BitmapFactory.decodeFile(path)
            // calculateGridRect fills cell in place for the given index, computed from the strip's
            // own size.
            FixedRowGridCalculator().calculateGridRect(index, cell, strip.width, strip.height)
            for (part in listOf(0.25f, 0.75f)) {
                assertSameColour(
                    picture.getPixel(picture.width / 2, (picture.height * part).toInt()),
                    strip.getPixel(cell.centerX(), cell.top + (cell.height() * part).toInt())
                )
            }
        }
        FixedRowGridCalculator().calculateGridRect(1, cell, strip.width, strip.height)
        val first = BitmapFactory.decodeFile(firstShots[1]).let { it.getPixel(it.width / 2, it.height / 4) }
        val retaken = strip.getPixel(cell.centerX(), cell.top + cell.height() / 4)
        // The retaken cell must differ from the first shot's upper-quarter pixel by more than 64
        // summed over the three channels. For example, differences of 30, 20 and 20 give 70, which
        // passes.
        assertTrue(listOf(Color::red, Color::green, Color::blue).sumOf { abs(it(first) - it(retaken)) } > 64)
        // Color.WHITE includes full alpha, so the pixel at (10, 10) must be opaque white.
        assertEquals(Color.WHITE, strip.getPixel(10, 10))
    }

    /**
     * The flash and switch controls over the preview set the bound camera: the front camera has no
     * flash unit, the back one lights its torch; each switch binds the other camera, flash off.
     */
    @Test
    fun flashAndCameraSwitchSetTheBoundCamera() {
        Utils.init(app) // what the utilcode provider of the manifest does; the tips need it
        ActivityScenario.launch<PrivaRioShootingActivity>(openShooting()).use { scenario ->
            val camera = {
                var bound: BoundCamera? = null
                scenario.onActivity {
                    // The activity's ViewModelProvider returns the same CameraPreviewViewModel
                    // instance that the screen uses.
                    val model = ViewModelProvider(it)[CameraPreviewViewModel::class.java]
                    // The private field camera is read by reflection, so renaming that field makes
                    // this throw NoSuchFieldException. The lambda reads the field anew on each
                    // call because every switch binds a different camera.
                    bound = CameraPreviewViewModel::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(model) as BoundCamera
                }
                bound!!
            }
            // This reads the message of the newest toast's custom view, and ShadowToast keeps only
            // the latest one shown.
            val tip = { ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.tv_toast_msg).text.toString() }
            assertTrue(camera().selector.front)
            // The flash button is labelled with its current state, so tapping flash_off asks for
            // the flash to be turned on.
            tap(app.getString(R.string.flash_off))
            assertEquals(app.getString(R.string.flash_unavailable), tip())
            assertFalse(camera().torch)

            // While the front camera is bound, the switch is labelled camera_front, and tapping it
            // binds the back camera.
            tap(app.getString(R.string.camera_front))
            assertFalse(camera().selector.front)
            tap(app.getString(R.string.flash_off))
            assertEquals(app.getString(R.string.flash_on), tip())
            assertTrue(camera().torch)
            tap(app.getString(R.string.flash_on))
            assertEquals(app.getString(R.string.flash_off), tip())
            assertFalse(camera().torch)
            // The flash is turned on again so that the next switch can be seen turning it off.
            tap(app.getString(R.string.flash_off))

            tap(app.getString(R.string.camera_back))
            assertTrue(camera().selector.front)
            assertFalse(camera().torch)
            // After the switch, the flash button is labelled flash_off once more.
            compose.onNodeWithText(app.getString(R.string.flash_off)).assertExists()
        }
    }

    /**
     * The lens panel from the countdown column: reset closes it and the next shot is framed as
     * before; up/down steps of 10 and apply move the 1x4 crop: +20 starts it 63 rows higher.
     */
    @Test
    fun theAppliedLensMovesTheCropOfTheNextShots() {
        val shooting = openShooting()
        // The lambda lists every file under privario, across all session directories, as a sorted
        // set of paths, and it is evaluated afresh on each call.
        val shots = { File(app.filesDir, "privario").walk().filter { it.isFile }.map { it.path }.toSortedSet() }
        fun picture(path: String) = BitmapFactory.decodeFile(path)
        val plain = ActivityScenario.launch<PrivaRioShootingActivity>(shooting).use {
            shoot(); waitFor { photoShown(1) }
            shoot(); waitFor { photoShown(2) }
            shots().map(::picture)
        }
        // These paths are taken away later, so that only the second launch's pictures remain,
        // still in sorted order.
        val before = shots()
        val lensed = ActivityScenario.launch<PrivaRioShootingActivity>(shooting).use {
            val panel = { compose.onNodeWithContentDescription("Camera count down").performTouchInput { click() } }
            panel()
            tap(app.getString(R.string.lens_up))
            // One up step shows 10.
            compose.onNodeWithText("10").assertExists()
            compose.onNodeWithContentDescription("Reset lens").performTouchInput { click() }
            shoot(); waitFor { photoShown(1) }
            panel()
            // The reopened panel starts from 0, so the 10 set before the reset was never applied.
            compose.onNodeWithText("0").assertExists()
            repeat(3) { tap(app.getString(R.string.lens_up)) }
            tap(app.getString(R.string.lens_down))
            // Three steps up and one step down give 10 + 10 + 10 - 10 = 20.
            compose.onNodeWithText("20").assertExists()
            compose.onNodeWithContentDescription("Apply lens").performTouchInput { click() }
            // Apply closes the panel.
            compose.onNodeWithContentDescription("Apply lens").assertDoesNotExist()
            shoot(); waitFor { photoShown(2) }
            (shots() - before).map(::picture)
        }
        // Each new camera's first picture is the same: reset left the crop where it was.
        assertTrue(plain[0].sameAs(lensed[0]))
        val x = plain[1].width / 2
        // With +20 applied, the top row of the plain second shot appears at row 63 of the lensed
        // one.
        assertEquals(plain[1].getPixel(x, 0), lensed[1].getPixel(x, 63))
        // Row 0 must also differ, which shows that the pictures are not one flat colour.
        assertNotEquals(plain[1].getPixel(x, 0), lensed[1].getPixel(x, 0))
    }

    /** Shot type u2 takes the picture at once (the clock standing still), its countdown hidden; r0 counts down again. */
    @Test
    fun theSecondShotTypeShootsWithoutTheCountdown() {
        ActivityScenario.launch<PrivaRioShootingActivity>(openShooting()).use { scenario ->
            val countdown = app.getString(R.string.q1, 3)
            tap("u2")
            compose.onNodeWithText(countdown).assertDoesNotExist()
            shoot()
            // With step 0 no clock time passes, so the photo must be taken without any delay.
            waitFor(step = 0) { photoShown(1) }

            tap("r0")
            compose.onNodeWithText(countdown).assertExists()
            shoot()
            // Right after the shutter is pressed under r0, j6 reads 3, and the photo is waited for
            // only afterwards, with the clock moving.
            scenario.onActivity { assertEquals("3", it.requireViewById<TextView>(R.id.j6).text.toString()) }
            waitFor { photoShown(2) }
        }
    }

    /** Draws the window in native graphics into target/screenshots/<name>, to look at. */
    private fun draw(scenario: ActivityScenario<*>, name: String) = scenario.onActivity {
        // The bitmap takes the decor view's laid-out size, and drawing it needs NATIVE graphics to
        // produce real pixels.
        val root = it.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. Missing parent directories are created,
        // and an existing file is overwritten.
        File("target/screenshots", name).apply { parentFile!!.mkdirs() }.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }

    @Test
    fun aDeniedCameraPermissionShowsTheDialogThatOpensTheAppSettings() {
        // The activity is launched directly with layout 2x2 and without the camera being granted,
        // so it requests the permission on start.
        val intent = Intent(app, PrivaRioShootingActivity::class.java).putExtra("chosen_layout", "2x2")
        ActivityScenario.launch<PrivaRioShootingActivity>(intent).use { scenario ->
            scenario.onActivity {
                val request = shadowOf(it).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
                // The refusal is fed back through the activity's own result callback, using the
                // request code it recorded.
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            compose.onNodeWithText(app.getString(R.string.no_camera_permission_message)).assertExists()
            compose.onNodeWithText(app.getString(R.string.open)).performTouchInput { click() }
            scenario.onActivity {
                // The open button starts the app-details settings screen.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(it).nextStartedActivity.action)
            }
        }
    }
}
