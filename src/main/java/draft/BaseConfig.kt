/*
 * Declares the serializable sealed base for editor view items: tag, two affine transforms, frame,
 * visibility, scale and rotation angles. Subclasses are decoded by the "class" key that the
 * parser's Json sets.
 */
package draft

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.ViewsItem")
sealed class ViewsItem {
    /**
     * EncodeDefault writes these fields even at their defaults. Scale and both rotation angles
     * lack it, so default values for them are left out when encoding.
     */
    @EncodeDefault
    var tag: Int = 0

    @EncodeDefault
    var transform = Transform(scaleX = 1f, skewX = 0F, skewY = 0F, scaleY = 1f, transX = 0F, transY = 0F)

    @EncodeDefault
    var jsonTransForm = Transform(scaleX = 1f, skewX = 0F, skewY = 0F, scaleY = 1f, transX = 0F, transY = 0F)

    @EncodeDefault
    var frame = Frame(left = 0F, top = 0F, right = 0F, bottom = 0F)

    @EncodeDefault
    var isHidden = false

    var scale: Float = 1f

    var rotationAngle = 0f

    var originRotationAngle: Float = 0f

}
