/*
 * Stores, updates, deletes and reads photo-booth HD photo records in the pb_hd_photos table of a
 * Room database. The pics list is kept in one TEXT column through StringListConverter. Writes run
 * on Room's transaction path; getAll returns a flow that reruns whenever pb_hd_photos changes.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.converter.StringListConverter
import app.draft.db.PrivaRioHDPhotoDao
import app.entity.PbHDPhotoEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The three adapters are built once in init and reused by every call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class PhotoBoothHDPhotoDaoImpl(
  __db: RoomDatabase,
) : PrivaRioHDPhotoDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfPbHDPhotoEntity: EntityInsertionAdapter<PbHDPhotoEntity>

  /**
   * One converter instance serves insert, update and read, so pics are written with fromList and
   * read back with fromString.
   */
  private val __stringListConverter: StringListConverter = StringListConverter()

  private val __deletionAdapterOfPbHDPhotoEntity: EntityDeletionOrUpdateAdapter<PbHDPhotoEntity>

  private val __updateAdapterOfPbHDPhotoEntity: EntityDeletionOrUpdateAdapter<PbHDPhotoEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfPbHDPhotoEntity = object : EntityInsertionAdapter<PbHDPhotoEntity>(__db) {
      // With nullif, an id of 0 binds NULL in place of 0. OR ABORT makes a constraint clash abort
      // the statement, so insert throws.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `pb_hd_photos` (`id`,`pics`,`update_time`,`layout`) VALUES (nullif(?, 0),?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PbHDPhotoEntity) {
        // Parameters are bound in the same order as the column list.
        statement.bindLong(1, entity.id.toLong())
        val _tmp: String = __stringListConverter.fromList(entity.pics)
        statement.bindString(2, _tmp)
        statement.bindLong(3, entity.updateTime)
        statement.bindString(4, entity.layout)
      }
    }
    this.__deletionAdapterOfPbHDPhotoEntity = object : EntityDeletionOrUpdateAdapter<PbHDPhotoEntity>(__db) {
      // Only the id is used. When no row matches, nothing is deleted and no error is raised.
      override fun createQuery(): String = "DELETE FROM `pb_hd_photos` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: PbHDPhotoEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfPbHDPhotoEntity = object : EntityDeletionOrUpdateAdapter<PbHDPhotoEntity>(__db) {
      // id is set to its own value. The row is found by entity.id, which is bound twice, as
      // parameters 1 and 5.
      override fun createQuery(): String =
          "UPDATE OR ABORT `pb_hd_photos` SET `id` = ?,`pics` = ?,`update_time` = ?,`layout` = ? WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: PbHDPhotoEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: String = __stringListConverter.fromList(entity.pics)
        statement.bindString(2, _tmp)
        statement.bindLong(3, entity.updateTime)
        statement.bindString(4, entity.layout)
        statement.bindLong(5, entity.id.toLong())
      }
    }
  }

  public override suspend fun insert(entity: PbHDPhotoEntity) {
    // The Callable runs through CoroutinesRoom.execute with inTransaction true, and begins its own
    // transaction inside. setTransactionSuccessful is reached only if the write does not throw;
    // otherwise endTransaction rolls back and the exception reaches the caller.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfPbHDPhotoEntity.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun delete(entity: PbHDPhotoEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deletionAdapterOfPbHDPhotoEntity.handle(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun update(entity: PbHDPhotoEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfPbHDPhotoEntity.handle(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Newest first by update_time; collectors get a fresh list after every write to pb_hd_photos.
   */
  public override fun getAll(): Flow<List<PbHDPhotoEntity>> {
    val _sql: String = "SELECT * FROM pb_hd_photos ORDER BY update_time DESC"
    // The query takes no bind arguments, so the count is 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
    // The query runs outside a transaction. The table array names what Room's invalidation tracker
    // watches to rerun the callable.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("pb_hd_photos"), object : Callable<List<PbHDPhotoEntity>> {
      public override fun call(): List<PbHDPhotoEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name on every run, so SELECT * column order does not matter;
          // a missing column throws.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPics: Int = getColumnIndexOrThrow(_cursor, "pics")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
          val _cursorIndexOfLayout: Int = getColumnIndexOrThrow(_cursor, "layout")
          // The list is sized to the cursor's row count up front.
          val _result: MutableList<PbHDPhotoEntity> = ArrayList<PbHDPhotoEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PbHDPhotoEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpPics: List<String>
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfPics)
            _tmpPics = __stringListConverter.fromString(_tmp)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            val _tmpLayout: String
            _tmpLayout = _cursor.getString(_cursorIndexOfLayout)
            _item = PbHDPhotoEntity(_tmpId,_tmpPics,_tmpUpdateTime,_tmpLayout)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled statement is kept for every rerun of the flow and returned to the pool only
      // when the callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * StringListConverter is built here rather than supplied to the database builder, so no
   * converter has to be provided.
   */
  public companion object {
    /**
     * The list is empty because the converter is created by this class itself.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
