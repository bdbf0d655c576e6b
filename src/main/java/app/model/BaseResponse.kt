/*
 * Holds a JSON reply's code, typed payload, optional message and update time; ok() is true only
 * when code is exactly "0".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("code") val code: String,
    @SerializedName("data") val data: T,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("updateTime") val updateTime: Long = 0L
) {
    fun ok(): Boolean {
        return code == "0"
    }
}
