/*
 * Reads and writes the photo-booth HD photo records kept in the pb_hd_photos table, newest first.
 */
package app.draft.db

import app.entity.PbHDPhotoEntity
import kotlinx.coroutines.flow.Flow

interface PrivaRioHDPhotoDao {
    fun getAll(): Flow<List<PbHDPhotoEntity>>

    suspend fun insert(entity: PbHDPhotoEntity)

    suspend fun update(entity: PbHDPhotoEntity)

    suspend fun delete(entity: PbHDPhotoEntity)
}
