/*
 * One saved photo-booth stripe: the preview image's path, when it was saved and its layout.
 */
package app.entity

data class StripeEntity(
    val id: Int = 0,

    val previewPath: String,

    val updateTime: Long,

    val layout: String
)
