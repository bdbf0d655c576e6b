/*
 * Records a recently used sticker with its pack details; time is the only field that can change
 * after creation.
 */
package app.entity

data class RecentStickerEntity(
    val id: Int = 0,
    val stickerName: String,
    val stickerPath: String,
    val stickerId: Int,
    val stickerPackId: String,
    val stickerPackName: String,
    var time: Long,
)
