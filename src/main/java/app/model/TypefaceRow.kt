/*
 * Serializable JSON row that wraps one FontBean read from the "font" key.
 */
package app.model

import json.JsonField
import java.io.Serializable

data class TypefaceRow(
    @JsonField("font") val font: FontBean
) : BaseRow(), Serializable
