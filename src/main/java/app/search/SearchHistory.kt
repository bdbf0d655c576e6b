/*
 * Serializable search history entry pairing a keyword with its last-used timestamp in
 * milliseconds.
 */
package app.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.search.SearchHistory")
data class SearchHistory(
    val keyword: String,
    @SerialName("create_time")
    var createTime: Long
)
