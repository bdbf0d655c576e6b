/*
 * Holds a sticker's id, name and pack, plus self-made and recent flags.
 */
package sticker

data class StickerAddRecord(
    val id: Int,
    val name: String,
    val packId: String,
    val packName: String,
    val selfMade: Boolean,
    val isRecent: Boolean
)
