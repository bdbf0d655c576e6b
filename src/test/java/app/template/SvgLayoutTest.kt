package app.template

import app.canvas.LayoutEntity
import app.template.path.LayerType
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SvgNodes
import layer.BaseLayer
import layer.Mask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Layout SVGs become templates: each cell a shape layer with its mask; background-filled shapes add none. */
@RunWith(RobolectricTestRunner::class)
class SvgLayoutTest {
    @Test
    fun layoutAssetGivesCanvasBackgroundAndOneMaskedLayerPerCell() {
        val entity = LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "1x1", 2, supportRadius = true, sequence = 1, isHeader = false)

        val template = SvgTemplateProvider.parseLayoutEntityToTemplate(RuntimeEnvironment.getApplication().assets, entity)!!

        assertEquals(listOf(300f, 300f, 2f), listOf(template.canvasW, template.canvasH, template.editImgCount.toFloat()))
        val layers = template.layers!!
        assertEquals(listOf("wp_bg" to LayerType.IMAGE, "edit_shape_2" to LayerType.SHAPE, "edit_shape_3" to LayerType.SHAPE),
            layers.map { it.id to it.layerType })
        val cells = layers.drop(1).map { it.mask as Mask.RectMask }
        assertEquals(listOf(listOf(0f, 0f, 300f, 150f), listOf(0f, 150f, 300f, 150f)), cells.map { listOf(it.x, it.y, it.width, it.height) })
        assertEquals(layers[2].frame, layers[2].maskFrame)
        assertEquals(75f, entity.maxRadius)
    }

    @Test
    fun shapesBecomeMaskedLayersAndBackgroundFilledOnesAreSkipped() {
        val svg = SVG.getFromString(
            """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 144 144">
              <rect x="0" y="0" width="144" height="144" fill="#0d0d0d"/>
              <rect x="4" y="4" width="66" height="136" rx="3" ry="3" fill="#888888" stroke="#ff0000" stroke-width="2"/>
              <g><circle cx="107" cy="40" r="30" fill="#888888"/>
                 <path d="M74 80 L140 80 L140 140 A 10 10 0 0 0 130 140 Z" fill="#888888"/></g>
            </svg>"""
        )
        val layers = mutableListOf<BaseLayer>()
        SvgNodes.elements(svg).forEachIndexed { i, e -> SvgTemplateProvider.collectLayers(layers, i + 1, e) }

        assertEquals(listOf("edit_shape_3", "edit_shape_2", "edit_shape_3"), layers.map { it.id })
        assertEquals(setOf(LayerType.SHAPE), layers.map { it.layerType }.toSet())
        val rect = layers[0].mask as Mask.RectMask
        assertEquals(listOf(4f, 4f, 66f, 136f, 3f), listOf(rect.x, rect.y, rect.width, rect.height, rect.rx))
        assertEquals(listOf(0xffff0000.toInt(), 2f), listOf(rect.color, rect.strokeWidth))
        val circle = layers[1].mask as Mask.CircleMask
        assertEquals(listOf(77f, 10f, 60f), listOf(layers[1].frame.x, layers[1].frame.y, circle.width))
        val path = layers[2].mask as Mask.CustomMask
        assertEquals(listOf(74f, 80f, 66f, 60f), listOf(path.x, path.y, path.width, path.height))
    }
}
