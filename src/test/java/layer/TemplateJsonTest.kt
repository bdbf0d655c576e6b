/*
 * Checks that template and draft JSON decode into the layer and view models and survive a round
 * trip. One Json instance picks the subtype of masks, path actions and views from the "class" key.
 * The first test decodes a three-layer template, inspects its mask cells and frames, re-encodes it
 * and compares both encodings, then writes a layer and a text style through ObjectOutputStream.
 * The second test encodes and decodes a draft config, and the third renders a custom mask at the
 * canvas edge. Robolectric supplies the android.graphics classes that the masks and paths use.
 */
package layer

import android.graphics.Path
import android.graphics.RectF
import app.template.path.LayerType
import app.template.path.PathAction
import app.template.path.PathData
import draft.EditBgView
import draft.Font
import draft.IOSDraftConfig
import draft.LabelStickyView
import draft.PicEditView
import draft.Transform
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import template.config.Frame
import draft.Frame as ViewFrame

/** Templates and drafts as the editor stores them: polymorphic masks and views under the "class" key. */
@RunWith(RobolectricTestRunner::class)
class TemplateJsonTest {
    /**
     * ignoreUnknownKeys lets the stored text carry keys the models don't declare without failing
     * the decode. classDiscriminator has to match the key the stored text uses, or the polymorphic
     * fields cannot be resolved.
     */
    private val json = Json { classDiscriminator = "class"; ignoreUnknownKeys = true }

    @Test
    fun templateJsonGivesLayersWithTheirMaskCellsAndFrames() {
        val text = """{"canvasW":720,"canvasH":1280,"bgColor":"#ffffff","editImgCount":2,"layers":[
            {"id":"wp_bg","name":"wp_bg","layerType":"IMAGE","frame":{"x":0,"y":0,"width":720,"height":1280}},
            {"id":"s1","name":"s1","level":1,"layerType":"SHAPE","frame":{"x":10,"y":20,"width":340,"height":600},
             "layerMask":{"class":"com.quanotra.template.layer.Mask.RectMask","mask_type":"RECT","x":10,"y":20,"width":340,"height":600,
               "rectX":10,"rectY":20,"rectWidth":340,"rectHeight":600,"rx":8,"ry":8}},
            {"id":"s2","name":"s2","level":1,"layerType":"SHAPE","frame":{"x":360,"y":20,"width":340,"height":600},
             "maskFrame":{"x":370,"y":30,"width":320,"height":580},
             "layerMask":{"class":"com.quanotra.template.layer.Mask.CustomMask","mask_type":"PATH","x":0,"y":0,"width":30,"height":10,
               "customX":0,"customY":0,"customWidth":30,"customHeight":10,"path":[
                 {"class":"com.quanotra.template.PathAction.MoveTo","x":0,"y":0},
                 {"class":"com.quanotra.template.PathAction.LineTo","x":30,"y":0},
                 {"class":"com.quanotra.template.PathAction.AddRoundRect","rect":[0,0,30,10],"cx":2,"cy":2}]}}]}"""

        val template = json.decodeFromString(Template.serializer(), text)

        val layers = template.layers!!
        // The background layer has no layerMask key, so its mask decodes to null.
        assertEquals(listOf(LayerType.IMAGE, LayerType.SHAPE, LayerType.SHAPE), layers.map { it.layerType })
        assertNull(layers[0].mask)
        val cell = layers[1].mask as Mask.RectMask
        assertEquals(listOf(10f, 20f, 340f, 600f, 8f), listOf(cell.x, cell.y, cell.width, cell.height, cell.rx))
        // s1 has no maskFrame key, and the test requires its maskFrame to equal its frame (10, 20,
        // 340, 600) in that case. s2's explicit maskFrame is kept as given.
        assertEquals(layers[1].frame, layers[1].maskFrame)
        assertEquals(Frame(370f, 30f, 320f, 580f), layers[2].maskFrame)
        val path = (layers[2].mask as Mask.CustomMask).path
        assertEquals(3, path.actions.size)
        // The rect array [0,0,30,10] is read as left, top, right, bottom, so right is 30.
        assertEquals(30f, (path.actions[2] as PathAction.AddRoundRect).rect.right)

        // Encoding the decoded template and decoding it again must give the same text. The path
        // actions must also compare equal, so PathAction needs value equality.
        val again = json.decodeFromString(Template.serializer(), json.encodeToString(Template.serializer(), template))
        assertEquals(json.encodeToString(Template.serializer(), template), json.encodeToString(Template.serializer(), again))
        assertEquals(path.actions, (again.layers!![2].mask as Mask.CustomMask).path.actions)

        // Layers and their text styles are java.io.Serializable, frames and gradients included.
        ObjectOutputStream(ByteArrayOutputStream()).apply {
            // writeObject throws NotSerializableException if any object reached from the layer,
            // including its frames and mask, is not Serializable. Not throwing is the only check
            // here.
            writeObject(layers[1])
            writeObject(LayerTextStyle("#fff", fontFamily = "", gravityHorizontal = 0, gravityVertical = 0,
                gradient = LayerGradient(gradientColors = intArrayOf(0, -1), gradientPositions = floatArrayOf(0f, 1f))))
        }
    }

    @Test
    fun draftViewsWrittenAndReadBackAreTheSame() {
        // The vmChainValues, the scaled transform and the mask with its own frame are nested
        // values. Frame and tag are set in apply blocks after construction, so the round trip must
        // also carry properties outside the constructor.
        val photo = PicEditView(
            vmChainValues = listOf(0f, 1f, 1f, 0f, 0f, 5000f, 0f, 0f, 0f, 0f),
            firstViewTrans = Transform.identity().scale(2f, 2f),
            originPhotoName = "p1.png", myCornderRadius = 12f, oriImgName = "p1.png",
            firstViewFrame = ViewFrame(width = 340f, x = 10f, y = 20f, height = 600f),
            layerName = "edit_shape_2", mask = draft.Mask("p1_mask.png", 2, "edit_shape_2_mask").apply { frame = ViewFrame(300f, 20f, 40f, 560f) }
        ).apply { frame = ViewFrame(width = 340f, x = 10f, y = 20f, height = 600f); tag = 3 }
        val label = LabelStickyView(textAlignment = 1, text = "hi", textColor = "#ff0000", font = Font("Serif", "serif", 24f))
            .apply { isHidden = true; rotationAngle = 0.5f }
        val config = IOSDraftConfig(
            boxRect = ViewFrame(720f, 0f, 0f, 1280f), views = listOf(photo, label, EditBgView(2, backgroundColor = "#ffffff")),
            frame = ViewFrame(720f, 0f, 0f, 1280f)
        )

        val back = json.decodeFromString(IOSDraftConfig.serializer(), json.encodeToString(IOSDraftConfig.serializer(), config))

        // Whatever equals covers, the lines below compare the values set in apply blocks one by
        // one.
        assertEquals(config, back)
        val views = back.views
        assertEquals(listOf(photo.frame, photo.tag), listOf(views[0].frame, views[0].tag))
        assertEquals(listOf(true, 0.5f), listOf(views[1].isHidden, views[1].rotationAngle))
        assertEquals(photo.firstViewTrans, (views[0] as PicEditView).firstViewTrans)
        assertEquals(photo.mask!!.frame, (views[0] as PicEditView).mask!!.frame)
    }

    @Test
    fun aCustomMaskAtTheCanvasEdgeIsCroppedInsideItsBitmap() {
        // A 72x144 rectangle at x = 0 on a 144x144 canvas. The asserted bitmap is 74 wide, two
        // pixels more than the mask, while its height stays 144.
        val path = PathData().apply { addRoundRect(RectF(0f, 0f, 72f, 144f), 0f, 0f, Path.Direction.CW) }
        val bitmap = Mask.CustomMask(path, x = 0f, y = 0f, width = 72f, height = 144f).generateMaskBitmap(144f, 144f)
        assertEquals(listOf(74, 144), listOf(bitmap.width, bitmap.height))
    }
}
