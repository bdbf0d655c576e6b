/*
 * Exercises two network paths of the app against a StandInServer. A fresh server is started for
 * each test through StandIn.start, which keeps every server on the port and SERVER_URL the HTTP
 * client was built for. queryModule goes through CryptClient, with its callbacks bridged into a
 * CompletableFuture. startCutout uploads a generated PNG through GraphicRepository, and the result
 * image is then read back from the returned URL.
 */
package server

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.model.ResourceConfig
import app.network.crypt.CryptClient
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import graphic.GraphicRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The module query (DES) and the AI image API (signed) through the app's clients, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ModuleAndGraphicsTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start(Files.createTempDirectory("stand-in"))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun moduleQueryAnswersTheStoredModulesOfTheAskedIds() {
        val reply = CompletableFuture<String>()
        // 4242 has no stored module, so the answer holds only 564 and 948. reply.get waits at most
        // 10 s and rethrows whatever the error callback passed.
        CryptClient.getInstance().queryModule(listOf(BuildConfig.CODE_564, BuildConfig.CODE_948, 4242), reply::complete, reply::completeExceptionally)
        val items: List<ResourceConfig> = Gson().fromJson(reply.get(10, TimeUnit.SECONDS), GsonUtils.getListType(ResourceConfig::class.java))
        assertEquals(listOf(564, 948), items.map { it.moduleId })
        val templates = items[0].configs.single()
        assertEquals("templates", templates.tableCode)
        assertEquals(listOf(2, 1), templates.rows.map { it.sequence })
    }

    @Test
    fun cutoutMasksTheUploadedImageAgainstItsBackground() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A 4x4 white image with a red 2x2 square at x and y 1..2. The cutout must make the white
        // corner fully transparent (alpha 0) and keep the red pixel opaque, as 0xffff2020.
        val photo = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 4) for (y in 0 until 4) setRGB(x, y, if (x in 1..2 && y in 1..2) 0xff2020 else 0xffffff)
        }
        val file = File(context.cacheDir, "photo.png").also { ImageIO.write(photo, "png", it) }

        val result = GraphicRepository().startCutout(context, file.path, "photo.png")!!
        assertEquals(0, result.code)
        val cut = ImageIO.read(URL(result.data!!.resultUrl))
        assertEquals(0, cut.getRGB(0, 0) ushr 24)
        assertEquals(0xffff2020.toInt(), cut.getRGB(1, 1))
    }
}
