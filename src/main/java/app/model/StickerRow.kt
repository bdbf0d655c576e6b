package app.model

import json.JsonField
import java.io.Serializable

data class StickerRow(
    @JsonField("pack_preview") val packPreview: String? = "",
    @JsonField("zip_sticker") val zipSticker: String = "",
    @JsonField("pack_sequence") val packSequence: Int = 0,
    @JsonField("pack_name") val packName: String = "",
    @JsonField("sticker_pack") val stickerPack: ModuleConfig? = null,
    @JsonField("tab_cover_index") var tabCoverIndex: Int = 0,
) : BaseRow(), Serializable {

    // Preview of the row marked as tab cover, falling back to the first row.
    val tabCover: String
        get() {
            var path: String? = ""

            if (!stickerPack?.rows.isNullOrEmpty()) {
                var index =
                    stickerPack.rows.indexOfFirst { (it as StickerPackRow).isTabCover }
                // Reading tabCover overwrites tabCoverIndex; with no row marked as cover, index 0
                // is used.
                tabCoverIndex = if (index != -1) index else 0
                (stickerPack.rows[tabCoverIndex] as StickerPackRow).sticker?.preview?.let {
                    path = it
                }
            }

            // Empty when there are no rows or the chosen sticker has no preview.
            return path.orEmpty()
        }

}
