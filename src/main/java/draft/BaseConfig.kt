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
sealed class BaseConfig {
    /**
     * EncodeDefault writes these fields even at their defaults. Scale and both rotation angles
     * lack it, so default values for them are left out when encoding.
     */
    @EncodeDefault
    var tag: Int = 0

    @EncodeDefault
    var transform = Transform(a = 1f, b = 0F, c = 0F, d = 1f, tx = 0F, ty = 0F)

    @EncodeDefault
    var jsonTransForm = Transform(a = 1f, b = 0F, c = 0F, d = 1f, tx = 0F, ty = 0F)

    @EncodeDefault
    var frame = Frame(x = 0F, y = 0F, width = 0F, height = 0F)

    @EncodeDefault
    var isHidden = false

    var scale: Float = 1f

    var rotationAngle = 0f

    var originRotationAngle: Float = 0f

}
