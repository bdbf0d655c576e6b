/*
 * Mutable 2D affine matrix with linear part (a, b, c, d) and offset (tx, ty). translate, rotate
 * and scale change it in place and return the same instance, so calls chain, and each one acts in
 * the already transformed coordinate space.
 */
package draft

import kotlin.math.cos
import kotlin.math.sin
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.CGAffineTransform")
data class Transform(
    @SerialName("a") var a: Float,
    @SerialName("b") var b: Float,
    @SerialName("c") var c: Float,
    @SerialName("d") var d: Float,
    @SerialName("tx") var tx: Float,
    @SerialName("ty") var ty: Float,
) {

    fun translate(dx: Float, dy: Float): Transform {
        // The offset goes through the linear part first: after scale(2f, 2f), translate(1f, 0f)
        // adds 2 to tx.
        tx += dx * a + dy * c
        ty += dx * b + dy * d

        return this
    }

    fun rotate(angle: Float): Transform {
        val cos = cos(angle)
        val sin = sin(angle)

        // The angle is in radians. The results are held in locals so that each formula still reads
        // the old a, b, c and d.
        val newA = a * cos + c * sin
        val newB = b * cos + d * sin
        val newC = -a * sin + c * cos
        val newD = -b * sin + d * cos

        a = newA
        b = newB
        c = newC
        d = newD

        return this
    }

    fun scale(sx: Float, sy: Float): Transform {
        // sx scales the (a, b) column and sy scales the (c, d) column; tx and ty are unchanged.
        a *= sx
        b *= sx
        c *= sy
        d *= sy

        return this
    }

    override fun toString(): String {
        return "CGAffineTransform(a=$a, b=$b, c=$c, d=$d, tx=$tx, ty=$ty)"
    }

    companion object {
        fun identity(): Transform {
            return Transform(
                a = 1f,
                b = 0f,
                c = 0f,
                d = 1f,
                tx = 0f,
                ty = 0f,
            )
        }
    }

}
