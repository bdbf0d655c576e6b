/*
 * Drives the app from LiCoWaSplashActivity to MainActivity, then through its tabs and entrances.
 * startMain advances the main looper 50 ms at a time until the splash starts an activity, for up
 * to ten seconds of wall time, and builds MainActivity from that intent; the class's waitFor loops
 * the same way on any condition. touch sends a DOWN and UP pair at a view's centre through the
 * root view, so hit testing decides what receives it, unlike performClick. tearDown stops Koin
 * after each test so the next one begins without a Koin context.
 */
package com.quanotra.photoeditor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ratio.TemplateFilterDialog
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.collection.MyTemplateCollectionActivity
import com.quanotra.photoeditor.ui.draft.MyDraftsActivity
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.quanotra.photoeditor.ui.feedback.FeedbackToUsActivity
import com.quanotra.photoeditor.ui.mine.LanguageSettingDialog
import com.quanotra.photoeditor.ui.mine.MineFragment
import com.quanotra.photoeditor.ui.privario.PrivaRioActivity
import com.quanotra.photoeditor.ui.privario.myphotobooth.MyPrivaRioActivity
import com.quanotra.photoeditor.ui.search.SearchActivity
import com.quanotra.photoeditor.ui.template.SelectPhotoAndLayoutActivity
import com.quanotra.photoeditor.ui.template.WallpaperFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.StandIn
import view.assertShownInFull
import java.nio.file.Files
import java.time.Duration

/**
 * Robolectric attaches an activity's window without telling it that the app is visible, so views
 * keep a GONE window and Lottie never starts; this tells the window what the system would.
 */
fun showWindow(activity: Activity) {
    // The decor view's parent is the window's root; its dispatchAppVisibility is called by name,
    // with the primitive boolean class so the lookup matches a boolean parameter rather than
    // java.lang.Boolean.
    ReflectionHelpers.callInstanceMethod<Any>(
        activity.window.decorView.parent, "dispatchAppVisibility",
        ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true)
    )
}

/** The launcher's splash, followed (moving the clock) to the main screen it opens. */
fun startMain(): MainActivity {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val splash = Robolectric.buildActivity(LiCoWaSplashActivity::class.java).setup().get()
    // The window is made visible before waiting, so the splash's views run as they would on a
    // device.
    showWindow(splash)
    var next: Intent? = null
    val end = System.currentTimeMillis() + 10_000
    // also stores each polled intent in next; the loop ends when one appears or wall time runs
    // out. idleFor moves the looper clock, so delayed posts fire without real waiting.
    while (app.nextStartedActivity.also { next = it } == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    // If nothing started in time, next is null and the !! throws here.
    assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    assertTrue(splash.isFinishing)
    // MainActivity is built from the splash's own intent, so any extras it set arrive.
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** The launcher's splash leads to the main screen; its tabs and the home entrances open their screens. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = stopKoin()

    private val app = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * On timeout this returns silently, so the assertion after it reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun launcherReachesMainScreenAndTabTapShowsItsFragment() {
        val main = startMain()
        val pager = main.requireViewById<ViewPager2>(R.id.b4)
        assertEquals(4, pager.adapter!!.itemCount)

        // T3 is the fourth tab in the walk below, so the pager should land on index 3.
        main.requireViewById<View>(R.id.T3).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
        assertEquals(3, pager.currentItem)
        assertTrue(main.requireViewById<View>(R.id.H6).isSelected)
    }

    /** A finger's tap at the view's centre, sent through the window as the screen would. */
    private fun touch(view: View) {
        // The tap goes through hit testing, so the view's centre must really show the view; that
        // is checked first.
        assertShownInFull(view)
        // Example: a view at (20, 100) in the window, 80 wide and 40 tall, is tapped at (60, 120).
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        val x = place[0] + view.width / 2f
        val y = place[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Dispatching from the root lets parents and overlapping views handle the event first,
            // as on a screen.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // A View posts its click on ACTION_UP, so the looper is idled for the click handler to
        // run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On a 360 x 740 dp phone each tab, home entrance, collage button and mine row is shown in full and a tap on it opens its screen. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aWalkFromTheStartReachesEachEntranceByTouch() {
        val main = startMain()
        val feed = main.requireViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the feed has bound f1, the drafts entrance tapped last below.
        waitFor { feed.findViewById<View>(R.id.f1) != null }
        // nextStartedActivity removes the intent it returns, so each check sees only the activity
        // its own tap started.
        fun opens(root: View, id: Int, screen: Class<*>) {
            touch(root.requireViewById(id))
            assertEquals(screen.name, app.nextStartedActivity?.component?.className)
        }
        opens(feed, R.id.K2, PrivaRioActivity::class.java)
        opens(feed, R.id.q1, PrivaRioActivity::class.java)
        opens(feed, R.id.D1, SearchActivity::class.java)
        opens(feed, R.id.u1, SelectPhotoAndLayoutActivity::class.java)
        opens(feed, R.id.n1, StitchingMakeActivity::class.java)
        opens(feed, R.id.E1, GallerySelectPhotoActivity::class.java)
        opens(feed, R.id.f1, MyDraftsActivity::class.java)
        // The four tabs map to pager pages 0 to 3; FragmentStateAdapter tags each page fragment
        // "f" plus its item id, which is the position by default.
        listOf(R.id.S3, R.id.U3, R.id.R3, R.id.T3).forEachIndexed { index, tab ->
            touch(main.requireViewById(tab))
            waitFor { main.supportFragmentManager.findFragmentByTag("f$index")?.isResumed == true }
            assertEquals(index, main.requireViewById<ViewPager2>(R.id.b4).currentItem)
            val page = main.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
            // Pages 0 and 1 are only switched to; pages 2 and 3 also have their entrances tapped.
            when (index) {
                2 -> {
                    opens(page, R.id.x3, SelectPhotoAndLayoutActivity::class.java)
                    opens(page, R.id.C3, StitchingMakeActivity::class.java)
                    opens(page, R.id.E3, GallerySelectPhotoActivity::class.java)
                    // V3 shows TemplateFilterDialog instead of starting an activity.
                    touch(page.requireViewById(R.id.V3))
                    assertTrue(main.supportFragmentManager.fragments.any { it is TemplateFilterDialog && it.dialog!!.isShowing })
                }
                3 -> {
                    opens(page, R.id.F3, MyTemplateCollectionActivity::class.java)
                    opens(page, R.id.G3, MyPrivaRioActivity::class.java)
                    opens(page, R.id.H3, FeedbackToUsActivity::class.java)
                    // I3 shows LanguageSettingDialog instead of starting an activity.
                    touch(page.requireViewById(R.id.I3))
                    assertTrue((main.supportFragmentManager.findFragmentByTag("LanguageSettingDialog") as DialogFragment).dialog!!.isShowing)
                }
            }
        }
    }

    @Test
    fun tabPagesArePlainFragmentsWhileShowDialogStillOpensADialog() {
        val main = startMain()
        var page: DialogFragment? = null
        for (tab in 0 until 4) {
            main.selectTab(tab)
            // page is set inside the condition, so after the loop it holds tab 3's fragment, the
            // MineFragment clicked below.
            waitFor { page = main.supportFragmentManager.findFragmentByTag("f$tab") as DialogFragment?; page?.isResumed == true }
            // A null dialog means the pager hosts the page inside the layout rather than as a
            // dialog.
            assertNull("tab $tab", page!!.dialog)
        }
        (page as MineFragment).binding.itemLayout4.performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("LanguageSettingDialog") != null }
        val language = main.supportFragmentManager.findFragmentByTag("LanguageSettingDialog") as LanguageSettingDialog
        assertTrue(language.dialog!!.isShowing)
    }

    @Test
    fun afterRecreationTheLiveWallpapersMoreSelectsTheirCategory() {
        // The server and its module data are set up before MainActivity is built, so the home feed
        // has something to load.
        val server = StandIn.start(Files.createTempDirectory("stand-in"))
        StandIn.fetchModules()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // recreate destroys and rebuilds the activity, and get() afterwards returns the new
        // instance with its restored fragments.
        screen.recreate()
        val main = screen.get()
        // A lambda, so each call re-reads the current fragment and binding; bindingOrNull gives
        // null before the view exists instead of throwing.
        val pager = { (main.supportFragmentManager.findFragmentByTag("f1") as WallpaperFragment?)?.bindingOrNull()?.viewPager }
        val feed = main.requireViewById<RecyclerView>(R.id.recycler_view)
        // Index 2 must exist in the wallpaper pager, and p6 must be bound in the feed, before
        // either is used.
        waitFor { (pager()?.adapter?.itemCount ?: 0) > 2 && feed.findViewById<View>(R.id.p6) != null }
        // Moving off page 0 without animation makes the later return to 0 observable.
        pager()!!.setCurrentItem(2, false)

        feed.findViewById<View>(R.id.p6)!!.performClick()
        waitFor { pager()!!.currentItem != 2 }
        // The tap on p6 must switch the main pager to tab 1 and the wallpaper pager back to its
        // first page.
        assertEquals(1, main.requireViewById<ViewPager2>(R.id.b4).currentItem)
        assertEquals(0, pager()!!.currentItem)
        server.stop()
    }

    @Test
    fun collageTabHeaderButtonsEachShowTheirOwnWord() {
        val main = startMain()
        main.selectTab(2)
        // V3 being shown means the collage tab's header has been laid out.
        waitFor { main.findViewById<View>(R.id.V3)?.isShown == true }
        // layout, free creation, long collage, template filter
        val words = listOf(R.id.x3, R.id.C3, R.id.E3, R.id.V3).map { id ->
            val button = main.requireViewById<ViewGroup>(id)
            assertTrue(button.width > 0 && button.height > 0)
            (button.getChildAt(0) as TextView).text.toString()
        }
        // Four distinct non-blank labels are required; a repeated or empty label drops the count
        // below 4.
        assertEquals(4, words.filter { it.isNotBlank() }.distinct().size)
    }
}
