/*
 * Wraps a response payload with an error code and message; isSuccess is true only for code 0, and
 * data may be null either way.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ApiResult<out T>(
    // 代码 0成功 非0失败
    @SerializedName("error_code") val code: Int = 0,
    // 失败信息
    @SerializedName("error_message") val msg: String? = null,
    // 数据
    @SerializedName("data") val data: T? = null
) {
    fun isSuccess(): Boolean = 0 == code
    override fun toString(): String {
        return "GraphicResponse(code=$code, msg=$msg, data=$data)"
    }
}
