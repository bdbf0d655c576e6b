/*
 * Row whose only field is a frame object, read from key "frame".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PrivaRioResourceTableRow(
    @SerializedName("frame") val frame: PrivaRioFrameRow2
) : BaseRow()
