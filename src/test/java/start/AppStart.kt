package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.constants.BuildConfig
import com.quanotra.photoeditor.MainActivity
import com.quanotra.photoeditor.showWindow
import graphic.HomeRepository2
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): the app under Robolectric from its
 * Application and the manifest's launcher activity, served by the stand-in server; it follows the
 * splash to the main screen and writes a PNG of the splash, of each tab and of each prompt it shows
 * to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun idle(millis: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun screenshot(activity: Activity, name: String) = screenshot(activity.window.decorView.rootView, name)

    private fun screenshot(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots", name).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    @Test
    fun start() {
        // The Application started before the server did: fetch the configuration again from it.
        BuildConfig.SERVER_URL = server.url()
        HomeRepository2.fetch(skipCache = true)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        showWindow(splash)
        idle(300)
        screenshot(splash, "0-splash.png")

        var next: Intent? = null
        idle(10_000) { next = shadowOf(app).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        showWindow(main)
        listOf("home", "wallpaper", "collage", "mine").forEachIndexed { tab, name ->
            main.selectTab(tab)
            idle(3_000)
            screenshot(main, "${tab + 1}-$name.png")
        }
        // The prompts the start shows (the popup chain) have windows of their own.
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
            .forEach { screenshot(it.requireDialog().window!!.decorView, "5-${it.javaClass.simpleName}.png") }
    }
}
