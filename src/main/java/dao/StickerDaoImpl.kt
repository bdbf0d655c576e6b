/*
 * Stores, updates, deletes and reads recently used stickers in the recent_sticker table of a Room
 * database, turning each RecentStickerEntity into a row of seven columns and back. Writes run on
 * Room's transaction path; getAll returns a flow that reruns whenever recent_sticker changes.
 */
package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.draft.db.StickerDao
import app.entity.RecentStickerEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Each write wraps its adapter in an explicit transaction on the database given to the
 * constructor. Each read finds columns by name, so the column order in the table does not matter.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class StickerDaoImpl(
  __db: RoomDatabase,
) : StickerDao {
  /**
   * Shared by the three adapters and both queries; every statement compiles against and runs on
   * this database.
   */
  private val __db: RoomDatabase

  /**
   * Inserts bind all seven columns; INSERT OR ABORT means a conflict, such as an id already in the
   * table, throws instead of replacing the row.
   */
  private val __insertionAdapterOfRecentStickerEntity: EntityInsertionAdapter<RecentStickerEntity>

  /**
   * Matches on id alone, so the other six fields of the entity passed in do not affect which row
   * is deleted.
   */
  private val __deletionAdapterOfRecentStickerEntity:
      EntityDeletionOrUpdateAdapter<RecentStickerEntity>

  /**
   * Rewrites all seven columns of the row whose id matches; an entity whose id is in no row
   * changes nothing and raises no error.
   */
  private val __updateAdapterOfRecentStickerEntity:
      EntityDeletionOrUpdateAdapter<RecentStickerEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfRecentStickerEntity = object :
        EntityInsertionAdapter<RecentStickerEntity>(__db) {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `recent_sticker` (`id`,`sticker_name`,`sticker_path`,`sticker_id`,`sticker_pack_id`,`sticker_pack_name`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholder indexes follow the column list in createQuery, and Int fields are widened to
      // Long for bindLong. An entity with id 0 binds 0, which nullif turns into NULL, leaving the
      // id to the table.
      override fun bind(statement: SupportSQLiteStatement, entity: RecentStickerEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.stickerName)
        statement.bindString(3, entity.stickerPath)
        statement.bindLong(4, entity.stickerId.toLong())
        statement.bindString(5, entity.stickerPackId)
        statement.bindString(6, entity.stickerPackName)
        statement.bindLong(7, entity.time)
      }
    }
    this.__deletionAdapterOfRecentStickerEntity = object :
        EntityDeletionOrUpdateAdapter<RecentStickerEntity>(__db) {
      override fun createQuery(): String = "DELETE FROM `recent_sticker` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: RecentStickerEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfRecentStickerEntity = object :
        EntityDeletionOrUpdateAdapter<RecentStickerEntity>(__db) {
      override fun createQuery(): String =
          "UPDATE OR ABORT `recent_sticker` SET `id` = ?,`sticker_name` = ?,`sticker_path` = ?,`sticker_id` = ?,`sticker_pack_id` = ?,`sticker_pack_name` = ?,`time` = ? WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: RecentStickerEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.stickerName)
        statement.bindString(3, entity.stickerPath)
        statement.bindLong(4, entity.stickerId.toLong())
        statement.bindString(5, entity.stickerPackId)
        statement.bindString(6, entity.stickerPackName)
        statement.bindLong(7, entity.time)
        // Placeholder 8 is the WHERE key and carries the same id as placeholder 1, so the id
        // column is rewritten with its own value and the row keeps its key.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  public override suspend fun insert(entity: RecentStickerEntity) {
    // Passing true runs the callable on Room's transaction dispatcher rather than on the caller's
    // thread.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfRecentStickerEntity.insert(entity)
          // Reached only if the insert did not throw; otherwise endTransaction in finally rolls
          // the insert back and the exception reaches the caller.
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun delete(entity: RecentStickerEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // handle returns the number of rows deleted, which is ignored, so deleting an entity
          // that is not stored is not an error.
          __deletionAdapterOfRecentStickerEntity.handle(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Writes the whole row back by id; callers change only time before passing it.
   */
  public override suspend fun updateTime(entity: RecentStickerEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // The count of updated rows is ignored, so updating a row that is no longer stored
          // silently does nothing.
          __updateAdapterOfRecentStickerEntity.handle(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Returns the first row with this sticker name, or null.
   */
  public override suspend fun getByStickerName(stickerName: String): RecentStickerEntity? {
    val _sql: String = "SELECT * FROM recent_sticker WHERE sticker_name = ? LIMIT 1"
    // Takes a statement from Room's pool sized for one argument; it must go back through release,
    // which the finally below does after the single read.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, stickerName)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false: runs as a plain read, not inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<RecentStickerEntity?> {
      public override fun call(): RecentStickerEntity? {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // A missing column throws here, so a schema that drops or renames a column fails loudly
          // rather than reading the wrong field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStickerName: Int = getColumnIndexOrThrow(_cursor, "sticker_name")
          val _cursorIndexOfStickerPath: Int = getColumnIndexOrThrow(_cursor, "sticker_path")
          val _cursorIndexOfStickerId: Int = getColumnIndexOrThrow(_cursor, "sticker_id")
          val _cursorIndexOfStickerPackId: Int = getColumnIndexOrThrow(_cursor, "sticker_pack_id")
          val _cursorIndexOfStickerPackName: Int = getColumnIndexOrThrow(_cursor, "sticker_pack_name")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          // Null when moveToFirst finds no row, for example for a name never stored; otherwise
          // built from the one row LIMIT 1 lets through.
          val _result: RecentStickerEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpStickerName: String
            _tmpStickerName = _cursor.getString(_cursorIndexOfStickerName)
            val _tmpStickerPath: String
            _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath)
            val _tmpStickerId: Int
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId)
            val _tmpStickerPackId: String
            _tmpStickerPackId = _cursor.getString(_cursorIndexOfStickerPackId)
            val _tmpStickerPackName: String
            _tmpStickerPackName = _cursor.getString(_cursorIndexOfStickerPackName)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            _result =
                RecentStickerEntity(_tmpId,_tmpStickerName,_tmpStickerPath,_tmpStickerId,_tmpStickerPackId,_tmpStickerPackName,_tmpTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Runs on success, on a column-lookup failure and on cancellation alike; the pooled
          // statement must not be used after release.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Most recently used first, by time.
   */
  public override fun getAll(): Flow<List<RecentStickerEntity>> {
    val _sql: String = "SELECT * FROM recent_sticker ORDER BY time DESC"
    // Unlike getByStickerName, the statement is acquired once per flow and reused on every rerun,
    // so it is released only from finalize below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
    // Room watches recent_sticker: the query runs when the flow is collected and again after
    // writes to that table, each time emitting a whole new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("recent_sticker"), object :
        Callable<List<RecentStickerEntity>> {
      public override fun call(): List<RecentStickerEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStickerName: Int = getColumnIndexOrThrow(_cursor, "sticker_name")
          val _cursorIndexOfStickerPath: Int = getColumnIndexOrThrow(_cursor, "sticker_path")
          val _cursorIndexOfStickerId: Int = getColumnIndexOrThrow(_cursor, "sticker_id")
          val _cursorIndexOfStickerPackId: Int = getColumnIndexOrThrow(_cursor, "sticker_pack_id")
          val _cursorIndexOfStickerPackName: Int = getColumnIndexOrThrow(_cursor, "sticker_pack_name")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          // Sized to the row count up front; an empty table skips the loop and emits an empty
          // list.
          val _result: MutableList<RecentStickerEntity> =
              ArrayList<RecentStickerEntity>(_cursor.getCount())
          // moveToNext starts before the first row, so each row is read once in ORDER BY order:
          // times 300, 100 and 200 come out as 300, 200, 100.
          while (_cursor.moveToNext()) {
            val _item: RecentStickerEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpStickerName: String
            _tmpStickerName = _cursor.getString(_cursorIndexOfStickerName)
            val _tmpStickerPath: String
            _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath)
            val _tmpStickerId: Int
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId)
            val _tmpStickerPackId: String
            _tmpStickerPackId = _cursor.getString(_cursorIndexOfStickerPackId)
            val _tmpStickerPackName: String
            _tmpStickerPackName = _cursor.getString(_cursorIndexOfStickerPackName)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            _item =
                RecentStickerEntity(_tmpId,_tmpStickerName,_tmpStickerPath,_tmpStickerId,_tmpStickerPackId,_tmpStickerPackName,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next rerun.
          _cursor.close()
        }
      }

      // Returns the shared statement to the pool only when the garbage collector finalizes this
      // callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * No converter classes are required, because each of the seven fields binds directly with
   * bindLong or bindString.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
