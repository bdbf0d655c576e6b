/*
 * Describes one configured module read from JSON: names and ids, a table code and name, an update
 * time, an optional type and a list of rows of any BaseRow subtype. UpdateTypeRow nests one as its
 * configuration. Equality and hashing cover all ten properties, so two configs match only when
 * every row's own equals agrees. Several Kotlin names differ from their JSON keys, so renaming a
 * property leaves parsing unchanged, while editing a @SerializedName string changes which key is
 * read.
 */
package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so no no-arg constructor exists; Gson then creates the object
 * without running this constructor, so the "" default of type applies only when Kotlin code builds
 * it, and a missing key leaves its field null despite the non-null type.
 */
data class ModuleConfig constructor(
    @SerializedName("appMoudleName")
    val appModuleName: String,
    @SerializedName("filterName")
    val filterName: String,
    @SerializedName("moudleFilterId")
    val moduleFilterId: Int,
    @SerializedName("moudleId")
    val moduleId: Int,
    @SerializedName("rows")
    val rows: ArrayList<out BaseRow>,
    @SerializedName("tableCode")
    val tableCode: String,
    @SerializedName("tableName")
    val tableName: String,
    @SerializedName("titleId")
    val titleId: Int,
    @SerializedName("updateTime")
    val updateTime: Long,
    @SerializedName("type")
    val type: String = "",
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleConfig) return false

        if (appModuleName != other.appModuleName) return false
        if (filterName != other.filterName) return false
        if (moduleFilterId != other.moduleFilterId) return false
        if (moduleId != other.moduleId) return false
        // ArrayList equality compares size and then each element pair in order, so the same rows
        // in another order count as different.
        if (rows != other.rows) return false
        if (tableCode != other.tableCode) return false
        if (tableName != other.tableName) return false
        if (titleId != other.titleId) return false
        if (updateTime != other.updateTime) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = appModuleName.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + moduleFilterId.hashCode()
        result = 31 * result + moduleId.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + tableCode.hashCode()
        result = 31 * result + tableName.hashCode()
        result = 31 * result + titleId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Config(appModuleName=$appModuleName, filterName=$filterName, moduleFilterId=$moduleFilterId, moduleId=$moduleId, rows=$rows, tableCode=$tableCode, tableName=$tableName, titleId=$titleId, updateTime=$updateTime, type=$type)"
    }
}
