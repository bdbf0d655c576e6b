/*
 * Converts between the six-value affine Transform and Android's 3x3 Matrix, and turns a Frame into
 * a RectF.
 */
package draft

import android.graphics.Matrix
import android.graphics.RectF

fun convertCGAffineTransformToMatrix(transform: Transform): Matrix {
    val result = Matrix()
    val matrixArray = floatArrayOf(
        transform.a, transform.c, transform.tx,       // Row 1
        transform.b, transform.d, transform.ty,       // Row 2
        0.0f, 0.0f, 1.0f  // Row 3
    )
    result.setValues(matrixArray)
    return result
}

fun convertMatrixToCGAffineTransform(matrix: Matrix): Transform {
    val v = FloatArray(9)
    matrix.getValues(v)
    // Android stores matrix values row-major, so a and b come from the first column (indices 0, 3)
    // and tx, ty from the third (2, 5).
    return Transform(
        v[0],
        v[3],
        v[1],
        v[4],
        v[2],
        v[5]
    )
}

fun Frame.toRectF(): android.graphics.RectF {
    return android.graphics.RectF(x, y, x + width, y + height)
}
