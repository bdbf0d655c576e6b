/*
 * Describes the client device for requests, with JSON keys in snake_case that differ from the
 * Kotlin property names.
 */
package app.request

import android.os.Build
import nf.JsonField

/**
 * A direct constructor call leaves phoneModel empty unless it is passed in, whereas create fills
 * it.
 */
data class Device(
    @JsonField("pkgname")
    val pkgName: String = "",
    @JsonField("version_number")
    val versionCode: Int = 1,
    @JsonField("type")
    val type: Int = 1,
    @JsonField("phone_model")
    val phoneModel: String = "",
    @JsonField("device_id")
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
