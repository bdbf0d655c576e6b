/*
 * Stores, deletes and reads photo-booth stripes in the my_stripes table of a Room database, turning
 * each StripeEntity into a row of four columns and back. Writes run on Room's transaction path;
 * getAll returns a flow that reruns its query whenever my_stripes changes.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.draft.db.StripeDao
import app.entity.StripeEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Inserts go through an adapter and deletes through a shared statement bound by id, each in its
 * own transaction; reads come only from the flow of getAll.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class StripeDaoImpl(
  __db: RoomDatabase,
) : StripeDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfStripeEntity: EntityInsertionAdapter<StripeEntity>

  /**
   * One compiled DELETE reused across calls: acquire hands it out and release must give it back,
   * as deleteDraftById does in an outer finally.
   */
  private val __preparedStmtOfDeleteDraftById: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfStripeEntity = object : EntityInsertionAdapter<StripeEntity>(__db) {
      // As in the draft table, an id of 0 becomes NULL so the table supplies a new one.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `my_stripes` (`id`,`preview_path`,`update_time`,`layout`) VALUES (nullif(?, 0),?,?,?)"

      // Binds id, preview_path, update_time and layout at placeholders 1 to 4, widening the Int id
      // to Long.
      override fun bind(statement: SupportSQLiteStatement, entity: StripeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.previewPath)
        statement.bindLong(3, entity.updateTime)
        statement.bindString(4, entity.layout)
      }
    }
    this.__preparedStmtOfDeleteDraftById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM my_stripes WHERE id = ?"
    }
  }

  public override suspend fun insert(entity: StripeEntity) {
    // true: runs on Room's transaction dispatcher; if the insert throws, the transaction ends
    // without being marked successful and nothing is kept.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfStripeEntity.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteDraftById(id: Int) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // Acquired and bound before the transaction starts; the outer finally releases it even
        // when the transaction or the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDraftById.acquire()
        _stmt.bindLong(1, id.toLong())
        try {
          __db.beginTransaction()
          try {
            // The count of deleted rows is discarded, so an id not in my_stripes is not an error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteDraftById.release(_stmt)
        }
      }
    })
  }

  /**
   * Newest first by update_time; collectors get a fresh list after every write to my_stripes.
   */
  public override fun getAll(): Flow<List<StripeEntity>> {
    val _sql: String = "SELECT * FROM my_stripes ORDER BY update_time DESC"
    // Acquired once for the life of the flow and released only in finalize, since every rerun of
    // call reuses it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
    // Reruns call after writes to my_stripes, including those made by insert and deleteDraftById,
    // and emits each new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("my_stripes"), object : Callable<List<StripeEntity>> {
      public override fun call(): List<StripeEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPreviewPath: Int = getColumnIndexOrThrow(_cursor, "preview_path")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
          val _cursorIndexOfLayout: Int = getColumnIndexOrThrow(_cursor, "layout")
          // Sized by the row count; with no rows the loop below is skipped and an empty list is
          // emitted.
          val _result: MutableList<StripeEntity> = ArrayList<StripeEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StripeEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpPreviewPath: String
            _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            val _tmpLayout: String
            _tmpLayout = _cursor.getString(_cursorIndexOfLayout)
            _item = StripeEntity(_tmpId,_tmpPreviewPath,_tmpUpdateTime,_tmpLayout)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closes only the cursor; the statement remains for the next run.
          _cursor.close()
        }
      }

      // Releases the statement when the garbage collector finalizes the callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * No type converters: every column maps directly to an Int, Long or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
