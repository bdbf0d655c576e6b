package app.template

import android.graphics.Color
import android.view.Gravity
import app.template.path.LayerType
import app.template.path.TemplatePathParser
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import layer.Mask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stand-in CDN's template packages parse into the layers their config.json describes. */
@RunWith(RobolectricTestRunner::class)
class TemplatePackageTest {
    private fun unpack(name: String): File {
        val dir = Files.createTempDirectory(name).toFile()
        ZipFile("stubs/server/data/cdn/template/$name.zip").use { zip ->
            zip.entries().asSequence().forEach { e -> File(dir, e.name).writeBytes(zip.getInputStream(e).readBytes()) }
        }
        return dir
    }

    @Test
    fun packageGivesMaskCellsImagesAndText() = runBlocking {
        val dir = unpack("template2")
        val template = TemplatePathParser.parse(File(dir, "config.json").path)!!

        assertEquals(listOf(720f, 1280f, 2f), listOf(template.canvasW, template.canvasH, template.editImgCount.toFloat()))
        assertEquals(listOf("#ff1d2b53", "#ccffffff"), listOf(template.bgColor, template.lockWidgetTintColor))
        val layers = template.layers!!
        // Background first, then by level; the hidden image is left out.
        assertEquals(listOf("wp_bg", "frame", "edit_circle", "edit_triangle", "caption"), layers.map { it.name })
        assertEquals(File(dir, "frame.png").path, layers[1].imagePath)
        val circle = layers[2].mask as Mask.CircleMask
        assertEquals(listOf(360f, 320f, 200f), listOf(circle.cX, circle.cY, circle.radius))
        assertEquals(listOf("#ffffec27"), layers[2].bgColor)
        val triangle = layers[3].mask as Mask.CustomMask
        assertEquals(listOf(110f, 620f, 500f, 560f), listOf(triangle.x, triangle.y, triangle.width, triangle.height))
        assertEquals(layers[3].frame, layers[3].maskFrame)
        val text = layers[4]
        assertEquals(LayerType.TEXT, text.layerType)
        assertEquals(listOf("Hello", "Latin", "#ffffffff", 40f, 48f), text.layerText!!.run { listOf(this.text, fontFamily, color, fontSize, lineHeight) })
        assertEquals(listOf(Gravity.LEFT, Gravity.BOTTOM), listOf(text.layerText!!.gravityHorizontal, text.layerText!!.gravityVertical))

        val cells = TemplatePathParser.parse(File(unpack("template1"), "config.json").path)!!.layers!!.filter { it.mask != null }
        assertEquals(listOf(60f, 680f, 600f, 480f, 24f), (cells[1].mask as Mask.RectMask).run { listOf(x, y, width, height, rx) })
        assertEquals(listOf(Color.WHITE.toFloat(), 4f), cells[1].mask!!.run { listOf(color.toFloat(), strokeWidth) })
    }

    @Test
    fun missingOrBrokenPackageGivesNull() = runBlocking {
        val dir = Files.createTempDirectory("broken").toFile()
        assertNull(TemplatePathParser.parse(File(dir, "config.json").path))
        File(dir, "config.json").writeText("""{"canvas_w": 720, "layer_shapes": [""")
        assertNull(TemplatePathParser.parse(File(dir, "config.json").path))
    }
}
