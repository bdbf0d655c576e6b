/*
 * Holds a JSON reply's code, typed payload, optional message and update time; ok() is true only
 * when code is exactly "0".
 */
package app.model

import json.JsonField

data class BaseResponse<T>(
    @JsonField("code") val code: String,
    @JsonField("data") val data: T,
    @JsonField("msg") val msg: String? = null,
    @JsonField("updateTime") val updateTime: Long = 0L
) {
    fun ok(): Boolean {
        return code == "0"
    }
}
