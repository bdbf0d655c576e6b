/*
 * Downloads template zip packages through FilterCacheChecker from a local StandInServer, then
 * checks what TemplatePathParser builds from each extracted config. The download helper registers
 * a LoadingCallback, polls while idling the main looper so posted callbacks run, then unregisters
 * listeners and stops the server before looking up the config path by URL. One test checks
 * template2's canvas, colours, layer order, masks and text, and template1's cell masks. The other
 * two build ChoosePrivaRioTemplateViewModel over a proxy HomeRepository and check the fallback
 * layout for an absent, truncated or nonexistent config.json.
 */
package app.template

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import androidx.test.core.app.ApplicationProvider
import app.template.path.LayerType
import app.template.path.TemplatePathParser
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.privario.ChoosePrivaRioTemplateViewModel
import download.Task
import graphic.HomeRepository
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import layer.Mask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The stand-in CDN's template packages, downloaded as the app does, parse into the layers their config.json describes; a bad one takes the caller's fallback. */
@RunWith(RobolectricTestRunner::class)
class TemplatePackageTest {
    /** Downloads the package like DownloadTemplateAction and returns the config path goEdit parses. */
    private fun download(name: String): String {
        // Port 0 asks for any free port, so the address has to come from server.url() rather than
        // a fixed number.
        val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        // onFinish and onError both add the task, so the wait ends on success or failure alike and
        // this method cannot tell them apart.
        val done = mutableListOf<Task>()
        FilterCacheChecker.setUp(ApplicationProvider.getApplicationContext<Application>())
        FilterCacheChecker.registerListener(object : LoadingCallback {
            override fun onStart(task: Task) {}
            override fun onProgress(task: Task, progress: Float) {}
            override fun onFinish(task: Task) { done += task }
            override fun onError(task: Task, msg: String?) { done += task }
        })
        // For "template2" the URL ends in cdn/template/template2.zip, and the same string later
        // keys getTemplateConfigPath.
        val url = server.url() + "cdn/template/$name.zip"
        FilterCacheChecker.downloadTemplate(url, name)
        // Polls every 10 ms for up to 10 000 ms of wall time; idling the main looper on each pass
        // lets callbacks queued there run. On timeout a path is still returned, and the parse
        // assertions fail instead.
        val end = System.currentTimeMillis() + 10_000
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Removing listeners and stopping the server here means the second download in the same
        // test starts with one listener and a new server.
        FilterCacheChecker.unregisterAllListeners()
        server.stop()
        return FilterCacheChecker.getTemplateConfigPath(url)
    }

    @Test
    fun packageGivesMaskCellsImagesAndText() = runBlocking {
        val configPath = download("template2")
        val dir = File(configPath).parentFile!!
        val template = TemplatePathParser.parse(configPath)!!

        // editImgCount is turned into a float only so it fits in one list with the canvas size.
        assertEquals(listOf(720f, 1280f, 2f), listOf(template.canvasW, template.canvasH, template.editImgCount.toFloat()))
        assertEquals(listOf("#ff1d2b53", "#ccffffff"), listOf(template.bgColor, template.lockWidgetTintColor))
        val layers = template.layers!!
        // Background first, then by level; the hidden image is left out.
        assertEquals(listOf("wp_bg", "frame", "edit_circle", "edit_triangle", "caption"), layers.map { it.name })
        // Image paths come back resolved against the directory that holds config.json.
        assertEquals(File(dir, "frame.png").path, layers[1].imagePath)
        val circle = layers[2].mask as Mask.CircleMask
        assertEquals(listOf(360f, 320f, 200f), listOf(circle.cX, circle.cY, circle.radius))
        assertEquals(listOf("#ffffec27"), layers[2].bgColor)
        val triangle = layers[3].mask as Mask.CustomMask
        assertEquals(listOf(22f, 124f, 100f, 112f), listOf(triangle.x, triangle.y, triangle.width, triangle.height))
        assertEquals(layers[3].frame, layers[3].maskFrame)
        val text = layers[4]
        assertEquals(LayerType.TEXT, text.layerType)
        assertEquals(listOf("Hello", "Latin", "#ffffffff", 40f, 48f), text.layerText!!.run { listOf(this.text, fontFamily, color, fontSize, lineHeight) })
        assertEquals(listOf(Gravity.LEFT, Gravity.BOTTOM), listOf(text.layerText!!.gravityHorizontal, text.layerText!!.gravityVertical))

        // Only masked layers are kept, so cells[1] is the second layer with a mask, not the second
        // layer overall.
        val cells = TemplatePathParser.parse(download("template1"))!!.layers!!.filter { it.mask != null }
        assertEquals(listOf(60f, 680f, 600f, 480f, 24f), (cells[1].mask as Mask.RectMask).run { listOf(x, y, width, height, rx) })
        // Color.WHITE is the Int -1; both values become floats so they fit in one list.
        assertEquals(listOf(Color.WHITE.toFloat(), 4f), cells[1].mask!!.run { listOf(color.toFloat(), strokeWidth) })
    }

    @Test
    fun missingOrBrokenPackageGivesTheCallersDefaultLayout() = runBlocking {
        // The proxy answers every HomeRepository call with an empty flow, so the view model gets
        // no data from the repository.
        val repository = Proxy.newProxyInstance(HomeRepository::class.java.classLoader, arrayOf(HomeRepository::class.java)) { _, _, _ -> emptyFlow<Any>() } as HomeRepository
        val viewModel = ChoosePrivaRioTemplateViewModel(repository, TemplatePathParser)
        val config = File(Files.createTempDirectory("broken").toFile(), "config.json")
        // The temporary directory is empty at this point, so this call sees no config.json at all.
        val missing = viewModel.prepareTemplateMaskRect(config.path)
        // The JSON stops inside the layer_shapes array, so the file exists but cannot be parsed.
        config.writeText("""{"canvas_w": 720, "layer_shapes": [""")
        val broken = viewModel.prepareTemplateMaskRect(config.path)

        assertEquals(listOf(1120, 1680, 4), listOf(missing.width, missing.height, missing.masks.size))
        // Absent and unparsable files must give the same fallback: 1120 x 1680 with four masks.
        assertEquals(missing, broken)
    }

    @Test
    fun defaultLayoutsFourCellsAllHaveWidth() = runBlocking {
        val repository = Proxy.newProxyInstance(HomeRepository::class.java.classLoader, arrayOf(HomeRepository::class.java)) { _, _, _ -> emptyFlow<Any>() } as HomeRepository
        val masks = ChoosePrivaRioTemplateViewModel(repository, TemplatePathParser).prepareTemplateMaskRect("missing/config.json").masks
        // Each of the four fallback cells is 492 wide; a zero-width cell would show up here.
        assertEquals(listOf(492, 492, 492, 492), masks.map { it.width() })
    }
}
