/*
 * Holds one filter resource as Gson reads it from JSON, each property bound to its JSON key by
 * @SerializedName and made Serializable so it can be passed as a Java-serialized value.
 * FilterPackRow wraps one in its filter property and reads colorValue from it to build colors.
 * Because every constructor parameter has a default, Kotlin also emits a no-arg constructor, so
 * keys absent from the JSON keep these defaults while an explicit JSON null still sets a nullable
 * string to null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Filter2(
    @SerializedName("preview")
    val preview: String? = "",
    @SerializedName("colorImg")
    val colorImg: String? = "",
    @SerializedName("createTime")
    val createTime: Long = 0,
    @SerializedName("colorValue")
    val colorValue: String? = "",
    @SerializedName("updateTime")
    val updateTime: Long = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("resourceType")
    val resourceType: String? = "",
    @SerializedName("status")
    val status: Int = 1,
    @SerializedName("resourceName")
    val resourceName: String? = ""
) : java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filter2) return false

        if (preview != other.preview) return false
        if (colorImg != other.colorImg) return false
        if (createTime != other.createTime) return false
        if (colorValue != other.colorValue) return false
        if (updateTime != other.updateTime) return false
        if (id != other.id) return false
        if (resourceType != other.resourceType) return false
        if (status != other.status) return false
        return resourceName == other.resourceName
    }

    /**
     * Folds the nine properties in declaration order with multiplier 31, a null string adding 0,
     * so objects that are equal hash alike; each Long hashes as its two 32-bit halves XORed, so
     * createTime 0 adds 0.
     */
    override fun hashCode(): Int {
        var result = preview?.hashCode() ?: 0
        result = 31 * result + (colorImg?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (colorValue?.hashCode() ?: 0)
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + id
        result = 31 * result + (resourceType?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + (resourceName?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the output "Filter", not the class name, so log lines show that prefix.
     */
    override fun toString(): String {
        return "Filter(preview=$preview, colorImg=$colorImg, createTime=$createTime, colorValue=$colorValue, updateTime=$updateTime, id=$id, resourceType=$resourceType, status=$status, resourceName=$resourceName)"
    }


}
