/*
 * Row that pairs an optional sticker with an integer cover flag.
 */
package app.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class StickerPackRow(
    @SerializedName("sticker")
    val sticker: Sticker? = null,
    @SerializedName(alternate = ["isPickerTabCover"], value = "isTabCover")
    val coverImage: Int? = 0
) : BaseRow(), Serializable {
    /**
     * Only 1 counts as a cover; null or the default 0 gives false.
     */
    fun isTabCover() = coverImage == 1
}
