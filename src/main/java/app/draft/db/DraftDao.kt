/*
 * Reads and writes drafts in the draft table; DraftDaoImpl carries the SQL. The list flows are
 * newest first by update time and split the table by edit type (11 frames, 10 stripes, the rest
 * share works and collages).
 */
package app.draft.db

import app.entity.DraftEntity
import kotlinx.coroutines.flow.Flow

interface DraftDao {
    suspend fun insert(draft: DraftEntity)

    suspend fun update(draft: DraftEntity)

    suspend fun delete(id: Int)

    suspend fun deleteAll()

    suspend fun deleteBatch(ids: List<Int>)

    suspend fun getDraftById(id: Int): DraftEntity?

    val all: Flow<List<DraftEntity>>

    val allFrames: Flow<List<DraftEntity>>

    val allStripes: Flow<List<DraftEntity>>

    val allFenreLio: Flow<List<DraftEntity>>
}
