/*
 * Reads and writes the photo-booth stripes kept in the my_stripes table, newest first.
 */
package app.draft.db

import app.entity.StripeEntity
import kotlinx.coroutines.flow.Flow

interface StripeDao {
    fun getAll(): Flow<List<StripeEntity>>

    suspend fun insert(entity: StripeEntity)

    suspend fun deleteDraftById(id: Int)
}
