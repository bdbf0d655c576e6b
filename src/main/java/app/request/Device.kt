/*
 * Describes the client device for requests, with JSON keys in snake_case that differ from the
 * Kotlin property names.
 */
package app.request

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * A direct constructor call leaves phoneModel empty unless it is passed in, whereas create fills
 * it.
 */
data class Device(
    @SerializedName("pkgname")
    val pkgName: String = "",
    @SerializedName("version_number")
    val versionCode: Int = 1,
    @SerializedName("type")
    val type: Int = 1,
    @SerializedName("phone_model")
    val phoneModel: String = "",
    @SerializedName("device_id")
    val deviceId: String = "",
) {

    companion object Factory {
        /**
         * Takes phoneModel from Build.MODEL and fixes type at 1, so callers pass only package
         * name, version code and device ID.
         */
        fun create(
            pkgName: String,
            versionCode: Int,
            deviceId: String,
        ): Device {
            return Device(
                pkgName = pkgName,
                versionCode = versionCode,
                type = 1,
                phoneModel = Build.MODEL,
                deviceId = deviceId,
            )
        }
    }
}
