/*
 * Wraps a Background as a list row; Gson skips selected because it is transient.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BackgroundRow(
    @SerializedName("background")
    val background: Background,
    @Transient var selected: Boolean = false
) : BaseRow()
