/*
 * Reads a downloaded template package into a Template: config.json (a TemplateConfig of exported
 * design layers) with one image per image or other layer beside it, named <layer name>.png, and,
 * for animated templates, lottie/data.json with lottie/images. Shapes become the photo cells:
 * rectangles rect masks, circles circle masks, other shapes path masks from their points, which
 * are relative to the shape's frame (path masks in the 144-unit canvas width that Mask.CustomMask draws in). Colours come as #RRGGBBAA and are turned to Android's form.
 * A missing or unreadable package gives null.
 */
package app.template.path

import android.graphics.Color
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import layer.BaseLayer
import layer.LayerTextStyle
import layer.Lottie
import layer.Mask
import layer.Template
import template.config.Frame
import template.config.LayerShape
import template.config.LayerText
import template.config.Point
import template.config.Position
import template.config.TemplateConfig
import template.config.Transform

object TemplatePathParser : TemplateParser {
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun parse(configPath: String): Template? = withContext(Dispatchers.IO) {
        try {
            val config = json.decodeFromString<TemplateConfig>(File(configPath).readText())
            val dir = File(configPath).parentFile!!
            val w = config.canvasW.toFloat()
            val h = config.canvasH.toFloat()
            // Layers in drawing order (by level) above the background layer, hidden ones left out.
            val layers = config.layerShapes.orEmpty().filterNot { it.hidden }.map { shapeLayer(it, 144f / w) } +
                config.layerImages.orEmpty().filterNot { it.hidden }.map {
                    BaseLayer(it.id ?: it.name, it.name, it.level, LayerType.IMAGE, it.frame.at(it.transform), File(dir, "${it.name}.png").path)
                } +
                config.layerOther.orEmpty().filterNot { it.hidden }.map {
                    BaseLayer(it.id, it.name, it.level, LayerType.OTHER, it.frame.at(it.transform), File(dir, "${it.name}.png").path)
                } +
                config.layerTexts.orEmpty().filterNot { it.hidden }.map { textLayer(it) }
            val lottie = File(dir, "lottie/data.json")
            Template(
                w, h, config.bgColor.fixColor(),
                config.boardCustomData?.lockWidgetTintColor?.takeIf { it.isNotEmpty() }?.fixColor(),
                listOf(BaseLayer("wp_bg", "wp_bg", 0, LayerType.IMAGE, Frame(0f, 0f, w, h))) + layers.sortedBy { it.level },
                if (lottie.exists()) Lottie(lottie.path, File(dir, "lottie/images").path) else null,
                editImgCount = layers.count { it.mask != null }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun Frame.at(transform: Transform) = copy(transform = transform)

    private fun shapeLayer(shape: LayerShape, unit: Float): BaseLayer {
        val f = shape.frame
        val mask = when {
            shape.shapeType == "Rectangle" -> shape.points?.firstOrNull()?.cornerRadius.let {
                Mask.RectMask(f.x, f.y, f.width, f.height, it, it)
            }
            shape.shapeType == "Oval" && f.width == f.height ->
                Mask.CircleMask(f.x + f.width / 2, f.y + f.height / 2, f.width / 2)
            else -> Mask.CustomMask(shapePath(shape, unit), x = f.x * unit, y = f.y * unit, width = f.width * unit, height = f.height * unit)
        }
        shape.style?.borders?.firstOrNull { it.enabled == true }?.let { border ->
            border.color?.let { mask.color = Color.parseColor(it.fixColor()) }
            mask.strokeWidth = border.thickness
        }
        val frame = f.at(shape.transform)
        return BaseLayer(
            shape.id, shape.name, shape.level, LayerType.SHAPE, frame, mask = mask, maskFrame = frame,
            bgColor = shape.style?.fills?.filter { it.enabled == true }?.mapNotNull { it.color?.fixColor() }?.ifEmpty { null }
        )
    }

    private fun shapePath(shape: LayerShape, unit: Float): PathData {
        val f = shape.frame
        val path = PathData()
        val points = shape.points.orEmpty()
        fun Position?.x() = (f.x + (this?.x ?: 0f) * f.width) * unit
        fun Position?.y() = (f.y + (this?.y ?: 0f) * f.height) * unit
        // A segment is straight unless a handle leaves its point.
        fun segment(from: Point, to: Point) {
            val c1 = from.curveFrom ?: from.point
            val c2 = to.curveTo ?: to.point
            if (c1 == from.point && c2 == to.point) path.lineTo(to.point.x(), to.point.y())
            else path.cubicTo(c1.x(), c1.y(), c2.x(), c2.y(), to.point.x(), to.point.y())
        }
        points.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(p.point.x(), p.point.y()) else segment(points[i - 1], p)
        }
        if (shape.closed && points.size > 1) {
            segment(points.last(), points.first())
            path.close()
        }
        return path
    }

    private fun textLayer(text: LayerText): BaseLayer {
        val style = text.style
        return BaseLayer(
            text.id, text.name, text.level, LayerType.TEXT, text.frame.at(text.transform),
            layerText = LayerTextStyle(
                color = style.textColor.fixColor(),
                text = text.text,
                fontSize = style.fontSize,
                fontWeight = style.fontWeight,
                fontFamily = style.fontFamily,
                lineHeight = (style.lineHeight as? Number)?.toFloat() ?: 0f,
                gravityHorizontal = style.alignment.fixGravityHorizontal(),
                gravityVertical = style.verticalAlignment.fixGravityVertical()
            )
        )
    }
}
