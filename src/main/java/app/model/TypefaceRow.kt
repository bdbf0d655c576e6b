/*
 * Serializable JSON row that wraps one FontBean read from the "font" key.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TypefaceRow(
    @SerializedName("font") val font: FontBean
) : BaseRow(), Serializable
