/*
 * Holds picker settings in one lazily created, process-wide instance; the scan mode is worked out
 * from the chosen MIME types against the image and video groups. Callers reset it to clear every
 * option, which also marks it as initialised.
 */
package app.picker

import app.gallery.MimeType

class PickerConfig {

    var mimeTypeSet: Set<MimeType>? = null
    var mediaTypeExclusive = false
    var filters: MutableList<Any>? = null
    var capture = false
    var captureStrategy: CaptureStrategy? = null
    var hasInit = false

    // 1 = images only, 2 = videos only, 3 = all media
    val mode: Int
        get() = if (onlyScanImage()) {
            // Image is tested before video, so an empty mimeTypeSet, which any group contains,
            // gives 1; a null set gives 3.
            1
        } else if (onlyScanVideo()) {
            2
        } else {
            3
        }

    fun onlyScanImage(): Boolean {
        var isOnlyScanImage = false
        if (mimeTypeSet != null) {
            // True only when every chosen type is an image type; adding one video type makes this
            // false.
            isOnlyScanImage = MimeType.ofImage().containsAll(mimeTypeSet!!)
        }
        return isOnlyScanImage
    }

    fun onlyScanVideo(): Boolean {
        var isOnlyScanVideo = false
        if (mimeTypeSet != null) {
            isOnlyScanVideo = MimeType.ofVideo().containsAll(mimeTypeSet!!)
        }
        return isOnlyScanVideo
    }

    fun reset() {
        mimeTypeSet = null
        mediaTypeExclusive = false
        filters = null
        capture = false
        // Only reset sets hasInit; a fresh instance starts with it false.
        hasInit = true
        captureStrategy = null
    }

    companion object {

        @Volatile
        private var instance: PickerConfig? = null

        /**
         * The outer null check skips the lock once an instance exists; the inner one keeps two
         * threads that both saw null from each creating one.
         */
        fun getInstance(): PickerConfig {
            if (instance == null) {
                synchronized(PickerConfig::class.java) {
                    if (instance == null) {
                        instance = PickerConfig()
                    }
                }
            }
            return instance!!
        }
    }


}
