/*
 * Wraps a ModuleConfig with an update_type string whose Kotlin default is a Chinese label for a
 * non-forced update, and compares and hashes by both properties.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UpdateTypeRow(
    @SerializedName("update_type")
    val updateType: String = "非强制更新",
    @SerializedName("configuration")
    val configuration: ModuleConfig
) :
    BaseRow() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateTypeRow) return false

        if (updateType != other.updateType) return false
        return configuration == other.configuration
    }

    override fun hashCode(): Int {
        var result = updateType.hashCode()
        result = 31 * result + configuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateTypeRow(updateType=$updateType, configuration=$configuration)"
    }

    /**
     * The empty companion object gives extension functions a receiver on the type itself, as in
     * UpdateTypeRow.someFunction().
     */
    companion object
}
