package app.model

import nf.c_2

/**
 * Frame has no default value, so every row must supply one.
 */
data class PrivaRioResourceTableRow(
    @c_2("frame") val frame: PrivaRioFrameRow
) : BaseRow()
