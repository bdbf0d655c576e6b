/*
 * Models what a canvas layer can hold as a closed hierarchy of an empty-slot marker, images, text
 * and a background. Each subtype fixes its own draggable and move-over flags through the base
 * constructor. Each subtype overrides layerType and typeStr to return a display label, and the
 * base versions return an empty string.
 */
package app.canvas

import android.graphics.Color
import android.graphics.RectF
import color.model.ColorBean

/**
 * 图层对象
 * id 为图层对象唯一标识
 */
sealed class LayerElement(
    open val id: String,
    open val name: String,
    open val draggable: Boolean = false,
    open var canMoveOver: Boolean = true,
    open var tag:Any? = null
) {
    //坑位无对象
    class NoneElement: LayerElement("","",false,true,"placeNone") {
        companion object {
            /**
             * EMPTY is one shared instance, and since NoneElement does not override equals,
             * comparisons against it are by reference.
             */
            val EMPTY = NoneElement()
        }
    }
    data class Image(
        override val id: String,
        override val name: String,
        override val draggable: Boolean,
        override var canMoveOver: Boolean,
        override var tag: Any? = null,
        val uriOrPath: String,
    ) : LayerElement(id, name,draggable,canMoveOver,tag) {
        /**
         * A non-draggable image always gets the slot label. A draggable one gets "图片" only when
         * tag equals "image", and any other tag, including null, gives the sticker label.
         */
        override fun layerType(): String {
            return if (draggable) {
                if (tag == "image") "图片" else "贴纸"
            } else "坑位"
        }

        /**
         * This falls back the other way: only a draggable image tagged "sticker" gets "贴纸".
         * Draggable with a null tag yields "图片" here but "贴纸" from layerType.
         */
        override fun typeStr(): String {
            return if (draggable && tag == "sticker") "贴纸" else "图片"
        }
    }

    /**
     * Text always passes draggable true and canMoveOver true to the base.
     */
    data class Text(
        override val id: String,
        override val name: String,
        override var tag: Any? = null,
        val text: String,
        var typefacePath: String? = null,
        val fontWeight: Int = 0,
        val alpha: Int = 100,
        val bgAlpha: Int = 100,
        val color: Int = Color.WHITE,
        val bgColor: Int = Color.TRANSPARENT
    ) : LayerElement(id, name,true,true,tag) {
        override fun layerType(): String {
            return "文字"
        }

        override fun typeStr(): String {
            return "文字"
        }
    }

    /**
     * 背景
     */
    data class Background(
        override val id: String,
        override val name: String,
        override var tag: Any? = null,
        val uriOrPath: String? = null,
        val colorBean: ColorBean? = null,
        val rect: RectF
    ) : LayerElement(id, name,false,false,tag) {
        override fun layerType(): String {
            return "背景"
        }

        override fun typeStr(): String {
            return "背景"
        }
    }

    open fun layerType():String{
        return ""
    }

    open fun typeStr():String{
        return ""
    }
}
