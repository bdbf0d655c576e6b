/*
 * Describes a sticker pack row parsed by Gson and derives its tab cover image from the nested
 * pack's rows, writing the chosen position back into tabCoverIndex.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StickerRow(
    @SerializedName("pack_preview") val packPreview: String? = "",
    @SerializedName("zip_sticker") val zipSticker: String = "",
    @SerializedName("pack_sequence") val packSequence: Int = 0,
    @SerializedName("pack_name") val packName: String = "",
    @SerializedName("sticker_pack") val stickerPack: ModuleConfig? = null,
    @SerializedName("tab_cover_index") var tabCoverIndex: Int = 0,
) : BaseRow(), Serializable {

    // Preview of the row marked as tab cover, falling back to the first row.
    val tabCover: String
        get() {
            var path: String? = ""

            // The path stays empty when the pack is null or has no rows.
            if (!stickerPack?.rows.isNullOrEmpty()) {
                var index =
                    stickerPack.rows.indexOfFirst { (it as StickerPackRow).isTabCover() }
                // Reading tabCover overwrites any parsed tabCoverIndex: a cover found at index 2
                // sets it to 2, and no cover found sets it to 0.
                tabCoverIndex = if (index != -1) index else 0
                (stickerPack.rows[tabCoverIndex] as StickerPackRow).sticker?.preview?.let {
                    path = it
                }
            }

            return path.orEmpty()
        }

}
