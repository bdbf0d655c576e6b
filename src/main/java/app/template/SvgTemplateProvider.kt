/*
 * Builds editing Templates from SVG layout assets. parseLayoutEntityToTemplate loads the asset
 * through AndroidSVG and adds a full-canvas background image layer. It then walks every element with
 * collectLayers, which recurses into group children and turns circle, path and rect
 * elements into shape layers with circle, custom or rect masks. Built templates are kept in a map
 * held by this singleton, and getCache hands out copies with newly created masks. Parsing also
 * sets the entity's corner-radius limits from the rect masks it found.
 */
package app.template

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SvgNodes
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.RectF
import app.canvas.LayoutEntity
import app.template.path.LayerType
import app.template.path.PathData
import com.quanotra.photoeditor.common.calBoundingRect
import kotlin.math.min
import layer.BaseLayer
import layer.Mask
import layer.Template
import template.config.Frame

/**
 * 通过模版决定图片编辑的效果
 */
object SvgTemplateProvider : LayoutParser {
    /**
     * Built templates keyed by url; entries are only added, never removed, in this object.
     */
    private val templateCache = mutableMapOf<String, Template>()
    /**
     * Fill colour treated as empty background; it equals the template background string used in
     * parseLayoutEntityToTemplate, so shapes filled with it are skipped.
     */
    val bgColor = Color.parseColor("#ff0d0d0d")

    fun createCircleLayer(index: Int, circle: SvgNodes.Circle): BaseLayer {
        val cx = circle.cx
        val cy = circle.cy
        val r = circle.r
        // cx, cy and r are the centre and radius, and the frame is
        // their bounding square, e.g. cx=100, cy=100, r=50 gives Frame(50, 50, 100, 100).
        val frame = Frame(cx - r, cy - r, r * 2, r * 2)
        return BaseLayer(
            "edit_shape_$index", "edit_shape_$index", 1,
            LayerType.SHAPE,
            frame = frame,
            mask = Mask.CircleMask(cx, cy, r),
            maskFrame = frame
        )
    }

    fun createPathLayer(index: Int, path: SvgNodes.PathNode): BaseLayer {
        // The mask's shape comes from ViewUtils.calBoundingRect, while the frame and the mask
        // placement come from the bounds calBoundingRect stored on the path.
        val info = calBoundingRect(path)
        val rectF = path.bounds
        val frame = Frame(rectF.left, rectF.top, rectF.width(), rectF.height())
        return BaseLayer(
            "edit_shape_$index", "edit_shape_$index", 1,
            LayerType.SHAPE,
            frame = frame,
            mask = Mask.CustomMask(
                info,
                x = rectF.left,
                y = rectF.top,
                width = rectF.width(),
                height = rectF.height()
            ),
            maskFrame = frame
        )
    }

    fun createRectLayer(index: Int, rect: SvgNodes.Rect): BaseLayer {
        val rectF = RectF()
        rectF.left = rect.x ?: 0f
        rectF.top = rect.y ?: 0f
        // Right and bottom are left and top plus width and height, e.g. x=10, y=20, width=100,
        // height=50 gives (10, 20, 110, 70); a missing value counts as 0.
        rectF.right = rectF.left + (rect.width ?: 0f)
        rectF.bottom = rectF.top + (rect.height ?: 0f)
        // Only the frame rectangle goes through the transform; the mask below keeps the
        // untransformed values.
        rect.transform?.mapRect(rectF)
        val mask = Mask.RectMask(
            rect.x ?: 0f,
            rect.y ?: 0f,
            rect.width ?: 0f,
            rect.height ?: 0f,
            rect.rx ?: 0f,
            rect.ry ?: 0f
        )
        rect.strokeColour?.let {
            // The mask colour is set only when the stroke is a plain colour; otherwise the mask keeps its
            // default.
            mask.color = it
        }
        rect.strokeWidth?.let {
            mask.strokeWidth = it
        }
        val frame = Frame(rectF.left, rectF.top, rectF.width(), rectF.height())
        return BaseLayer(
            "edit_shape_$index", "edit_shape_$index", 1,
            LayerType.SHAPE,
            frame = frame,
            mask = mask,
            maskFrame = frame
        )
    }

    fun collectLayers(
        layers: MutableList<BaseLayer>,
        index: Int,
        svgObject: SvgNodes.Node
    ) {
        // 空白填充去掉
        val fill = svgObject.fillColour
        if (fill != null && fill ==
            bgColor
        ) {
            // Elements filled with bgColor add no layer; for a group this also skips all of its
            // children.
            return
        }
        when (svgObject) {
            is SvgNodes.Circle -> {
                // Layer ids use index + 1, so the first top-level element, called with index 1,
                // becomes edit_shape_2.
                layers.add(createCircleLayer(index + 1, svgObject))
            }
            is SvgNodes.PathNode -> {
                layers.add(createPathLayer(index + 1, svgObject))
            }
            is SvgNodes.Rect -> {
                layers.add(createRectLayer(index + 1, svgObject))
            }
            is SvgNodes.Group -> {
                for ((i, child) in svgObject.children.withIndex()) {
                    // Children are numbered by their position inside the group, not from the
                    // parent's index, so the first child of any group also gets index 1.
                    collectLayers(layers, i + 1, child)
                }
            }
            else -> {}
        }
    }

    /**
     * Rebuilds each mask so that color and strokeWidth changes on the returned layers leave the
     * cached template untouched; masks other than the four handled kinds become null, and a cache
     * miss returns null.
     */
    override fun getCache(url: String): Template? {
        templateCache[url]?.let { temp ->
            return temp.copy(
                layers = temp.layers?.map {
                    it.copy(
                        mask = when (it.mask) {
                            is Mask.CircleMask -> {
                                val mask = it.mask as Mask.CircleMask
                                Mask.CircleMask(
                                    mask.cX, mask.cY, mask.radius
                                ).apply {
                                    color = mask.color
                                    strokeWidth = mask.strokeWidth
                                }
                            }
                            is Mask.ImageMask -> {
                                val mask = it.mask as Mask.ImageMask
                                Mask.ImageMask(
                                    mask.path,
                                    mask.bitmap,
                                    mask.x,
                                    mask.y,
                                    mask.width,
                                    mask.height
                                ).apply {
                                    color = mask.color
                                    strokeWidth = mask.strokeWidth
                                }
                            }
                            is Mask.RectMask -> {
                                val mask = it.mask as Mask.RectMask
                                Mask.RectMask(
                                    mask.x,
                                    mask.y,
                                    mask.width,
                                    mask.height,
                                    mask.rx,
                                    mask.ry
                                ).apply {
                                    color = mask.color
                                    strokeWidth = mask.strokeWidth
                                }
                            }
                            is Mask.CustomMask -> {
                                val mask = it.mask as Mask.CustomMask
                                // The copy wraps the path in a new PathData and always sets
                                // fillType to 2.
                                Mask.CustomMask(
                                    PathData(mask.path),
                                    from = 2,
                                    x = mask.x,
                                    y = mask.y,
                                    width = mask.width,
                                    height = mask.height
                                ).apply {
                                    color = mask.color
                                    strokeWidth = mask.strokeWidth
                                }
                            }
                            else -> null
                        }
                    )
                }
            )
        }
        return null
    }

    override fun parseLayoutEntityToTemplate(
        assetManager: AssetManager,
        layoutEntity: LayoutEntity
    ): Template? {
        // A hit is returned with its layers copied once more on top of the copy getCache already
        // made.
        var template = getCache(layoutEntity.url)
        if (template != null) {
            return template.copy(
                layers = template.layers?.map {
                    it.copy()
                }
            ).also { setRadiusLimits(layoutEntity, it.layers.orEmpty()) }
        }
        try {
            val svg = SVG.getFromAsset(
                assetManager,
                layoutEntity.layoutUrl
            )
            // Canvas size is the size of the SVG document view box.
            val canvasWidth = svg.documentViewBox.width()
            val canvasHeight = svg.documentViewBox.height()
            val layers = mutableListOf<BaseLayer>()
            template = Template(
                canvasWidth, canvasHeight, "#ff0d0d0d", layers = layers,
                editImgCount = layoutEntity.gridNum
            )
            // The background image layer is added first, so all shape layers follow it in list
            // order.
            layers.add(
                BaseLayer(
                    "wp_bg", "wp_bg", 0, LayerType.IMAGE,
                    frame = Frame(0f, 0f, canvasWidth, canvasHeight)
                )
            )
            SvgNodes.elements(svg).forEachIndexed { i, element ->
                collectLayers(layers, i + 1, element)
            }
            // The same template instance is stored under layoutEntity.url and returned to the
            // caller.
            templateCache[layoutEntity.url] = template
            setRadiusLimits(layoutEntity, layers)
            return template
        } catch (e: Exception) {
            // Any failure while loading or parsing is logged, and the method returns null.
            e.printStackTrace()
        }
        return null
    }

    private fun setRadiusLimits(layoutEntity: LayoutEntity, layers: List<BaseLayer>) {
        var foundRect = false
        // Smallest half-side among rect masks; other layers count as 999 so they never win.
        // minOf never sees an empty list because wp_bg is always present. E.g. rect masks of
        // 200x100 and 80x300 give min(50, 40) = 40.
        val minSafeRadius =
            if (layoutEntity.supportRadius) layers.minOf {
                if (it.mask is Mask.RectMask) {
                    foundRect = true
                    val mask = it.mask as Mask.RectMask
                    min(mask.width, mask.height) / 2f
                } else {
                    999f
                }
            } else 999f
        // When no rect mask exists, or supportRadius was already false, maxRadius becomes 0
        // and supportRadius false.
        layoutEntity.maxRadius = if (foundRect) minSafeRadius else 0F
        layoutEntity.supportRadius = foundRect
    }
}
