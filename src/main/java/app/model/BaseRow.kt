/*
 * Serializable base for JSON list rows: sequence also reads "order" or "pack_sequence", and
 * unlockMode can only be set inside this class.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseRow() : Serializable {

    @SerializedName(value = "sequence", alternate = ["order", "pack_sequence"])
    var sequence: Int = 0

    @SerializedName("rowId")
    var rowId: Int = 0

    @SerializedName("unlock_mode")
    var unlockMode: Int = 0
        private set
}
