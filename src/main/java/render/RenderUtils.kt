/*
 * Provides checks that decide whether a render object can take a filter, be dragged, be
 * long-pressed or count as the subject. It also converts render objects into LayerElement values.
 * The filter and drag checks feed the image element's canMoveOver and draggable flags.
 */
package render

import app.canvas.LayerElement
import color.model.ColorBean

/**
 * Null and non-image objects return false. Otherwise the object must be editable or have "filter"
 * in its name, must not be a background layer, must have tag "image", and must have render set.
 */
fun RenderObject?.canApplyFilter() =
    if (this is ImageRenderObject) {
        when {
            (canEdit || name?.contains("filter") == true) && !item.isBgLayer && tag == "image" && render
            -> true
            else -> {
                false
            }
        }
    } else false

fun RenderObject.canDragAndSort() =
    (this is ImageRenderObject && canEdit && item.stickerType == 1 && !item.isBgLayer) || this is TextRenderObject


fun RenderObject?.canLongPress() =
    this != null && this is ImageRenderObject && canEdit && !item.isBgLayer && (item.mask != null && render)


fun RenderObject?.isImgSubject() =
    this != null && this is ImageRenderObject && item.stickerType == 0

fun RenderObject.toLayer(isDynamic: Boolean = false): LayerElement {
    return when (this) {
        is ImageRenderObject -> {
            // The background check comes first, so a background image always becomes
            // BackgroundElement. Both branches prefer replaceBitmapUri over originBitmapPath.
            // An image element's canMoveOver is false only when isDynamic is true and
            // canApplyFilter holds.
            when {
                item.isBgLayer -> LayerElement.Background(
                    id,
                    name = name ?: "",
                    uriOrPath = this.item.replaceBitmapUri ?: this.item.originBitmapPath,
                    colorBean = bgColor?.let { ColorBean(it) },
                    rect = this.item.stickerDstRect
                )

                else -> LayerElement.Image(
                    id,
                    name ?: "",
                    draggable = canDragAndSort(),
                    canMoveOver = !isDynamic || !canApplyFilter(),
                    tag,
                    uriOrPath = this.item.replaceBitmapUri ?: (this.item.originBitmapPath
                        ?: ""),
                )
            }
        }

        is TextRenderObject -> {
            // textBgColor takes the first entry of bgColor, or 0 when bgColor is null or has no
            // first entry.
            LayerElement.Text(
                id,
                name = name ?: "",
                text = text ?: "",
                typefacePath = fontPath,
                fontWeight = fontWeight,
                alpha = alpha,
                bgAlpha = bgAlpha,
                color = color,
                bgColor = bgColor?.let { it.getOrNull(0) } ?: 0
            )
        }

        else -> LayerElement.NoneElement.EMPTY
    }
}
