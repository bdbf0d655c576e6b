/*
 * Models one search-result row, or a header row built from a string resource, and derives a code
 * string from its type and iconId.
 */
package app.canvas

import com.chad.library.adapter.base.entity.SectionEntity
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp

data class SearchResultEntity(
    val iconId: Int,
    val ratio: String,
    val platform: String,
    val previewUrl: String,
    var sourceUrl: String,
    val status: Int,
    val resId: String,
    override val isHeader: Boolean = false,
    val type: Int = 1
) : SectionEntity {


    companion object {
        /**
         * Built anew on each access, with the header text in the ratio field, other fields empty
         * or zero, and isHeader true.
         */
        val headerEntity: SearchResultEntity
            get() {
                val format = LiCoWaApp.appContext()!!.resources.getString(R.string.search_result_header)
                return SearchResultEntity(
                    0,
                    format,
                    "",
                    "",
                    "",
                    0,
                    "", true
                )
            }
    }

    fun code(): String? {
        // A zero iconId gives null whatever the type; for iconId 7, type 2 gives "fr7", type 3
        // gives "7", and unknown types give null.
        return when {
            iconId == 0 -> null
            type == 1 -> shareCode()
            type == 2 -> frameCode()
            type == 3 -> iconId.toString()
            else -> null
        }
    }

    fun frameCode(): String = "fr$iconId"
    fun shareCode(): String = "wo$iconId"

}
