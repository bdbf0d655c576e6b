/*
 * Reads and writes the recently used stickers in the recent_sticker table, newest use first.
 */
package app.draft.db

import app.entity.RecentStickerEntity
import kotlinx.coroutines.flow.Flow

interface StickerDao {
    fun getAll(): Flow<List<RecentStickerEntity>>

    suspend fun getByStickerName(stickerName: String): RecentStickerEntity?

    suspend fun insert(entity: RecentStickerEntity)

    suspend fun updateTime(entity: RecentStickerEntity)

    suspend fun delete(entity: RecentStickerEntity)
}
