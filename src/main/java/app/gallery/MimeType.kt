/*
 * The media types the gallery can be set to scan (PickerConfig.mimeTypeSet), their image and
 * video groups, and the checks on a MediaStore MIME string that Media uses.
 */
package app.gallery

enum class MimeType {
    PNG, JPG, JPEG, MP4, MKV;

    companion object {
        fun ofImage(): Set<MimeType> = setOf(PNG, JPG, JPEG)

        fun ofVideo(): Set<MimeType> = setOf(MP4, MKV)

        fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

        fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

        fun isGif(mimeType: String?): Boolean = mimeType == "image/gif"
    }
}
