/*
 * Stores, updates, deletes and reads drafts in the draft table of a Room database, turning each
 * DraftEntity into a row of twelve columns and back again. Writes go through two entity adapters
 * and two shared DELETE statements, all built once in init. Every write runs on Room's transaction
 * path and wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction,
 * so a statement that throws is rolled back. Single reads bind an id into a pooled query that is
 * released after one use. The four list properties return flows that rerun their query whenever
 * the draft table changes, and every read path maps columns by name into the same DraftEntity
 * constructor order.
 */
package app.draft.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.DraftEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Silences compiler warnings only and has no effect at run time.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class DraftDaoImpl(
  __db: RoomDatabase,
) : DraftDao {
  /**
   * Shared by every adapter, statement and query in this class, and the only way the batch
   * callable reaches the database.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert; it binds a DraftEntity into the INSERT text
   * given by its createQuery.
   */
  private val __insertionAdapterOfDraftEntity: EntityInsertionAdapter<DraftEntity>

  /**
   * Reused by update; its single statement both sets every column and finds the row by id.
   */
  private val __updateAdapterOfDraftEntity: EntityDeletionOrUpdateAdapter<DraftEntity>

  /**
   * Pooled DELETE-by-id statement. acquire hands out the compiled statement, and release must
   * follow every use so later calls can reuse it.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Pooled like the by-id statement but has no bound arguments, so executing it clears the whole
   * table.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  /**
   * All five fields are vals assigned here, and each adapter and statement is tied to the
   * constructor's __db.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDraftEntity = object : EntityInsertionAdapter<DraftEntity>(__db) {
      // The column order here fixes the bind indexes 1 to 12 used in bind below. nullif turns a
      // bound id of 0 into NULL, so a new draft with id 0 is inserted without an explicit id and
      // the table supplies one. OR ABORT makes a clash with an existing id throw, which skips
      // setTransactionSuccessful in insert and rolls the row back.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `draft` (`id`,`draft_name`,`cover_path`,`create_Time`,`update_Time`,`is_dynamic`,`json`,`edit_type`,`edit_img_count`,`template_id`,`template_category_id`,`template_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by position starting at 1: index 1 is id and index 12 is templateType, matching the
      // column list in createQuery.
      override fun bind(statement: SupportSQLiteStatement, entity: DraftEntity) {
        // A nonzero id is written as it is, while 0 becomes NULL through nullif in the SQL.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.coverPath)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
        // isDynamic is stored as the integer 1 for true and 0 for false; the readers below treat
        // any nonzero value as true.
        val _tmp: Int = if (entity.isDynamic) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindString(7, entity.json)
        statement.bindLong(8, entity.editType.toLong())
        statement.bindLong(9, entity.editImgCount.toLong())
        // The three template fields are nullable, so each one binds SQL NULL explicitly when it
        // has no value.
        val _tmpTemplateId: Int? = entity.templateId
        if (_tmpTemplateId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTemplateId.toLong())
        }
        // templatePackId is written into the template_category_id column, and every reader reads
        // that column back into templatePackId.
        val _tmpTemplatePackId: String? = entity.templatePackId
        if (_tmpTemplatePackId == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpTemplatePackId)
        }
        val _tmpTemplateType: String? = entity.templateType
        if (_tmpTemplateType == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpTemplateType)
        }
      }
    }
    this.__updateAdapterOfDraftEntity = object : EntityDeletionOrUpdateAdapter<DraftEntity>(__db) {
      // Parameters 1 to 12 repeat the insert's column order and parameter 13 is the WHERE id. A
      // draft whose id matches no row updates nothing and raises no error, and OR ABORT throws if
      // the new values break a constraint.
      override fun createQuery(): String =
          "UPDATE OR ABORT `draft` SET `id` = ?,`draft_name` = ?,`cover_path` = ?,`create_Time` = ?,`update_Time` = ?,`is_dynamic` = ?,`json` = ?,`edit_type` = ?,`edit_img_count` = ?,`template_id` = ?,`template_category_id` = ?,`template_type` = ? WHERE `id` = ?"

      // Uses the same bindings as the insert adapter for 1 to 12, plus the key for the WHERE
      // clause.
      override fun bind(statement: SupportSQLiteStatement, entity: DraftEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.coverPath)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
        val _tmp: Int = if (entity.isDynamic) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindString(7, entity.json)
        statement.bindLong(8, entity.editType.toLong())
        statement.bindLong(9, entity.editImgCount.toLong())
        val _tmpTemplateId: Int? = entity.templateId
        if (_tmpTemplateId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTemplateId.toLong())
        }
        val _tmpTemplatePackId: String? = entity.templatePackId
        if (_tmpTemplatePackId == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpTemplatePackId)
        }
        val _tmpTemplateType: String? = entity.templateType
        if (_tmpTemplateType == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpTemplateType)
        }
        // The same id is bound to the WHERE clause, so the row is found by its own id and the id
        // column is rewritten with the value it already has.
        statement.bindLong(13, entity.id.toLong())
      }
    }
    // Compiled when first needed and shared between calls; the id is bound each time delete runs.
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM draft WHERE id = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM draft"
    }
  }

  /**
   * Suspends until the insert finishes; the true flag makes Room run the callable on its
   * transaction path. An exception from the INSERT reaches the caller and nothing is committed.
   */
  public override suspend fun insert(draft: DraftEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // endTransaction in finally commits only if setTransactionSuccessful ran. If the adapter
        // throws, the transaction is rolled back and the exception leaves insert.
        __db.beginTransaction()
        try {
          __insertionAdapterOfDraftEntity.insert(draft)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Writes every column of draft over the row with the same id. The count of changed rows that
   * handle returns is dropped, so callers cannot tell whether a row matched.
   */
  public override suspend fun update(draft: DraftEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfDraftEntity.handle(draft)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes at most one row, and an id with no row leaves the table unchanged without error.
   */
  public override suspend fun delete(id: Int) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The statement is acquired and bound before the transaction, so the outer finally can
        // always hand it back even if executing throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
        _stmt.bindLong(1, id.toLong())
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          // Releasing frees the shared statement for the next call; while it is held, other
          // callers cannot reuse it.
          __preparedStmtOfDeleteById.release(_stmt)
        }
      }
    })
  }

  /**
   * Removes every draft in one statement; each open list flow below is notified through the draft
   * table and emits an empty list.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // There are no arguments to bind, so acquiring and executing is all this statement needs.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt)
        }
      }
    })
  }

  /**
   * Hands the work to DeleteDraftsBatchCallable, which needs the list size before it can build its
   * SQL.
   */
  public override suspend fun deleteBatch(ids: List<Int>) {
    CoroutinesRoom.execute(__db, true, DeleteDraftsBatchCallable(ids, this))
  }

  /**
   * Reads outside the transaction path and returns null when no row has this id.
   */
  public override suspend fun getDraftById(id: Int): DraftEntity? {
    val _sql: String = "SELECT * FROM draft WHERE id = ?"
    // Acquires a pooled query sized for one argument. It is bound here and released in the finally
    // inside call, so each call to getDraftById uses it exactly once.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag keeps this read off the transaction path, and whatever call returns becomes
    // the result of getDraftById.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DraftEntity?> {
      public override fun call(): DraftEntity? {
        // Column indexes are looked up by name once, so the mapping does not depend on the table's
        // column order. A missing column makes getColumnIndexOrThrow throw before any row is read.
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "draft_name")
          val _cursorIndexOfCoverPath: Int = getColumnIndexOrThrow(_cursor, "cover_path")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_Time")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_Time")
          val _cursorIndexOfIsDynamic: Int = getColumnIndexOrThrow(_cursor, "is_dynamic")
          val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
          val _cursorIndexOfEditType: Int = getColumnIndexOrThrow(_cursor, "edit_type")
          val _cursorIndexOfEditImgCount: Int = getColumnIndexOrThrow(_cursor, "edit_img_count")
          val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "template_id")
          val _cursorIndexOfTemplateCategoryId: Int = getColumnIndexOrThrow(_cursor,
              "template_category_id")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "template_type")
          // Only the first row is mapped; with the id as the match, any further rows are ignored.
          val _result: DraftEntity?
          if (_cursor.moveToFirst()) {
            // Non-null fields are read straight with getInt, getLong and getString; only the three
            // template columns check isNull first.
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCoverPath: String
            _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            val _tmpIsDynamic: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDynamic)
            // Reverses the insert binding: 0 gives false, and 1 or any other nonzero value gives
            // true.
            _tmpIsDynamic = _tmp != 0
            val _tmpJson: String
            _tmpJson = _cursor.getString(_cursorIndexOfJson)
            val _tmpEditType: Int
            _tmpEditType = _cursor.getInt(_cursorIndexOfEditType)
            val _tmpEditImgCount: Int
            _tmpEditImgCount = _cursor.getInt(_cursorIndexOfEditImgCount)
            val _tmpTemplateId: Int?
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null
            } else {
              _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId)
            }
            // The template_category_id column fills templatePackId; a NULL in the column gives
            // null, not an empty string.
            val _tmpTemplatePackId: String?
            if (_cursor.isNull(_cursorIndexOfTemplateCategoryId)) {
              _tmpTemplatePackId = null
            } else {
              _tmpTemplatePackId = _cursor.getString(_cursorIndexOfTemplateCategoryId)
            }
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            // Arguments follow the constructor order: id, name, coverPath, createTime, updateTime,
            // isDynamic, json, editType, editImgCount, templateId, templatePackId, templateType.
            _result =
                DraftEntity(_tmpId,_tmpName,_tmpCoverPath,_tmpCreateTime,_tmpUpdateTime,_tmpIsDynamic,_tmpJson,_tmpEditType,_tmpEditImgCount,_tmpTemplateId,_tmpTemplatePackId,_tmpTemplateType)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed before the query goes back to the pool, and both steps run even
          // if mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Each access of this getter builds a new flow with its own query. Collectors get the current
   * list first, then a fresh list each time the draft table is invalidated.
   */
  public override val all: Flow<List<DraftEntity>>
    get() {
      // Sorts newest first by update_Time.
      val _sql: String = "SELECT * FROM draft ORDER BY update_Time DESC"
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
      // The table array names what to watch. Any committed write to draft, including every write
      // method in this class, reruns call and emits the new list.
      return CoroutinesRoom.createFlow(__db, false, arrayOf("draft"), object : Callable<List<DraftEntity>> {
        public override fun call(): List<DraftEntity> {
          // The same query is run again on every rerun, so it is not released in the finally
          // below.
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "draft_name")
            val _cursorIndexOfCoverPath: Int = getColumnIndexOrThrow(_cursor, "cover_path")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_Time")
            val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_Time")
            val _cursorIndexOfIsDynamic: Int = getColumnIndexOrThrow(_cursor, "is_dynamic")
            val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
            val _cursorIndexOfEditType: Int = getColumnIndexOrThrow(_cursor, "edit_type")
            val _cursorIndexOfEditImgCount: Int = getColumnIndexOrThrow(_cursor, "edit_img_count")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "template_id")
            val _cursorIndexOfTemplateCategoryId: Int = getColumnIndexOrThrow(_cursor,
                "template_category_id")
            val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor,
                "template_type")
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            val _result: MutableList<DraftEntity> = ArrayList<DraftEntity>(_cursor.getCount())
            // moveToNext starts from before the first row and visits each row once; when there are
            // no rows, the loop body never runs.
            while (_cursor.moveToNext()) {
              val _item: DraftEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCoverPath: String
              _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath)
              val _tmpCreateTime: Long
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
              val _tmpIsDynamic: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsDynamic)
              // Uses the same conversion as getDraftById: any nonzero stored value reads as true.
              _tmpIsDynamic = _tmp != 0
              val _tmpJson: String
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
              val _tmpEditType: Int
              _tmpEditType = _cursor.getInt(_cursorIndexOfEditType)
              val _tmpEditImgCount: Int
              _tmpEditImgCount = _cursor.getInt(_cursorIndexOfEditImgCount)
              val _tmpTemplateId: Int?
              if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                _tmpTemplateId = null
              } else {
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId)
              }
              val _tmpTemplatePackId: String?
              if (_cursor.isNull(_cursorIndexOfTemplateCategoryId)) {
                _tmpTemplatePackId = null
              } else {
                _tmpTemplatePackId = _cursor.getString(_cursorIndexOfTemplateCategoryId)
              }
              val _tmpTemplateType: String?
              if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                _tmpTemplateType = null
              } else {
                _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
              }
              _item =
                  DraftEntity(_tmpId,_tmpName,_tmpCoverPath,_tmpCreateTime,_tmpUpdateTime,_tmpIsDynamic,_tmpJson,_tmpEditType,_tmpEditImgCount,_tmpTemplateId,_tmpTemplatePackId,_tmpTemplateType)
              _result.add(_item)
            }
            return _result
          } finally {
            // Only the cursor is closed on each run; the statement must stay usable for the next
            // emission.
            _cursor.close()
          }
        }

        // The query stays bound for the flow's lifetime and is released once this callable is collected.
        protected fun finalize() {
          _statement.release()
        }
      })
    }

  /**
   * Maps and refreshes the same way as all, but only for rows whose edit_type is 11.
   */
  public override val allFrames: Flow<List<DraftEntity>>
    get() {
      // The 11 is fixed in the SQL text, so nothing is bound and the query is acquired with zero
      // arguments.
      val _sql: String = "SELECT * FROM draft WHERE edit_type = 11 ORDER BY update_Time DESC"
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
      return CoroutinesRoom.createFlow(__db, false, arrayOf("draft"), object : Callable<List<DraftEntity>> {
        public override fun call(): List<DraftEntity> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "draft_name")
            val _cursorIndexOfCoverPath: Int = getColumnIndexOrThrow(_cursor, "cover_path")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_Time")
            val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_Time")
            val _cursorIndexOfIsDynamic: Int = getColumnIndexOrThrow(_cursor, "is_dynamic")
            val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
            val _cursorIndexOfEditType: Int = getColumnIndexOrThrow(_cursor, "edit_type")
            val _cursorIndexOfEditImgCount: Int = getColumnIndexOrThrow(_cursor, "edit_img_count")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "template_id")
            val _cursorIndexOfTemplateCategoryId: Int = getColumnIndexOrThrow(_cursor,
                "template_category_id")
            val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor,
                "template_type")
            val _result: MutableList<DraftEntity> = ArrayList<DraftEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: DraftEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCoverPath: String
              _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath)
              val _tmpCreateTime: Long
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
              val _tmpIsDynamic: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsDynamic)
              _tmpIsDynamic = _tmp != 0
              val _tmpJson: String
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
              val _tmpEditType: Int
              _tmpEditType = _cursor.getInt(_cursorIndexOfEditType)
              val _tmpEditImgCount: Int
              _tmpEditImgCount = _cursor.getInt(_cursorIndexOfEditImgCount)
              val _tmpTemplateId: Int?
              if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                _tmpTemplateId = null
              } else {
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId)
              }
              val _tmpTemplatePackId: String?
              if (_cursor.isNull(_cursorIndexOfTemplateCategoryId)) {
                _tmpTemplatePackId = null
              } else {
                _tmpTemplatePackId = _cursor.getString(_cursorIndexOfTemplateCategoryId)
              }
              val _tmpTemplateType: String?
              if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                _tmpTemplateType = null
              } else {
                _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
              }
              _item =
                  DraftEntity(_tmpId,_tmpName,_tmpCoverPath,_tmpCreateTime,_tmpUpdateTime,_tmpIsDynamic,_tmpJson,_tmpEditType,_tmpEditImgCount,_tmpTemplateId,_tmpTemplatePackId,_tmpTemplateType)
              _result.add(_item)
            }
            return _result
          } finally {
            _cursor.close()
          }
        }

        // Releases the query only when the callable object is finalized, tying it to the lifetime
        // of the flow built in this getter.
        protected fun finalize() {
          _statement.release()
        }
      })
    }

  /**
   * Works the same way as allFrames, but for rows whose edit_type is 10.
   */
  public override val allStripes: Flow<List<DraftEntity>>
    get() {
      val _sql: String = "SELECT * FROM draft WHERE edit_type = 10 ORDER BY update_Time DESC"
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
      return CoroutinesRoom.createFlow(__db, false, arrayOf("draft"), object : Callable<List<DraftEntity>> {
        public override fun call(): List<DraftEntity> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "draft_name")
            val _cursorIndexOfCoverPath: Int = getColumnIndexOrThrow(_cursor, "cover_path")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_Time")
            val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_Time")
            val _cursorIndexOfIsDynamic: Int = getColumnIndexOrThrow(_cursor, "is_dynamic")
            val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
            val _cursorIndexOfEditType: Int = getColumnIndexOrThrow(_cursor, "edit_type")
            val _cursorIndexOfEditImgCount: Int = getColumnIndexOrThrow(_cursor, "edit_img_count")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "template_id")
            val _cursorIndexOfTemplateCategoryId: Int = getColumnIndexOrThrow(_cursor,
                "template_category_id")
            val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor,
                "template_type")
            val _result: MutableList<DraftEntity> = ArrayList<DraftEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: DraftEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCoverPath: String
              _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath)
              val _tmpCreateTime: Long
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
              val _tmpIsDynamic: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsDynamic)
              _tmpIsDynamic = _tmp != 0
              val _tmpJson: String
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
              val _tmpEditType: Int
              _tmpEditType = _cursor.getInt(_cursorIndexOfEditType)
              val _tmpEditImgCount: Int
              _tmpEditImgCount = _cursor.getInt(_cursorIndexOfEditImgCount)
              val _tmpTemplateId: Int?
              if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                _tmpTemplateId = null
              } else {
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId)
              }
              val _tmpTemplatePackId: String?
              if (_cursor.isNull(_cursorIndexOfTemplateCategoryId)) {
                _tmpTemplatePackId = null
              } else {
                _tmpTemplatePackId = _cursor.getString(_cursorIndexOfTemplateCategoryId)
              }
              val _tmpTemplateType: String?
              if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                _tmpTemplateType = null
              } else {
                _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
              }
              _item =
                  DraftEntity(_tmpId,_tmpName,_tmpCoverPath,_tmpCreateTime,_tmpUpdateTime,_tmpIsDynamic,_tmpJson,_tmpEditType,_tmpEditImgCount,_tmpTemplateId,_tmpTemplatePackId,_tmpTemplateType)
              _result.add(_item)
            }
            return _result
          } finally {
            _cursor.close()
          }
        }

        protected fun finalize() {
          _statement.release()
        }
      })
    }

  /**
   * Returns rows with any edit_type other than 10 and 11. Together with allFrames and allStripes
   * this splits the table by edit_type: a row with edit_type 3 appears only here, and one with 10
   * appears only in allStripes.
   */
  public override val allFenreLio: Flow<List<DraftEntity>>
    get() {
      val _sql: String =
          "SELECT * FROM draft WHERE edit_type != 11 AND edit_type != 10 ORDER BY update_Time DESC"
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
      return CoroutinesRoom.createFlow(__db, false, arrayOf("draft"), object : Callable<List<DraftEntity>> {
        public override fun call(): List<DraftEntity> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "draft_name")
            val _cursorIndexOfCoverPath: Int = getColumnIndexOrThrow(_cursor, "cover_path")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_Time")
            val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_Time")
            val _cursorIndexOfIsDynamic: Int = getColumnIndexOrThrow(_cursor, "is_dynamic")
            val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
            val _cursorIndexOfEditType: Int = getColumnIndexOrThrow(_cursor, "edit_type")
            val _cursorIndexOfEditImgCount: Int = getColumnIndexOrThrow(_cursor, "edit_img_count")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "template_id")
            val _cursorIndexOfTemplateCategoryId: Int = getColumnIndexOrThrow(_cursor,
                "template_category_id")
            val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor,
                "template_type")
            val _result: MutableList<DraftEntity> = ArrayList<DraftEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: DraftEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCoverPath: String
              _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath)
              val _tmpCreateTime: Long
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
              val _tmpUpdateTime: Long
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
              val _tmpIsDynamic: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsDynamic)
              _tmpIsDynamic = _tmp != 0
              val _tmpJson: String
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
              val _tmpEditType: Int
              _tmpEditType = _cursor.getInt(_cursorIndexOfEditType)
              val _tmpEditImgCount: Int
              _tmpEditImgCount = _cursor.getInt(_cursorIndexOfEditImgCount)
              val _tmpTemplateId: Int?
              if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                _tmpTemplateId = null
              } else {
                _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId)
              }
              val _tmpTemplatePackId: String?
              if (_cursor.isNull(_cursorIndexOfTemplateCategoryId)) {
                _tmpTemplatePackId = null
              } else {
                _tmpTemplatePackId = _cursor.getString(_cursorIndexOfTemplateCategoryId)
              }
              val _tmpTemplateType: String?
              if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                _tmpTemplateType = null
              } else {
                _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
              }
              _item =
                  DraftEntity(_tmpId,_tmpName,_tmpCoverPath,_tmpCreateTime,_tmpUpdateTime,_tmpIsDynamic,_tmpJson,_tmpEditType,_tmpEditImgCount,_tmpTemplateId,_tmpTemplatePackId,_tmpTemplateType)
              _result.add(_item)
            }
            return _result
          } finally {
            _cursor.close()
          }
        }

        // Follows the same lifetime rule as the other list flows: the query is released only when
        // this callable is finalized.
        protected fun finalize() {
          _statement.release()
        }
      })
    }

  // Deletes every draft whose id is in ids within a single transaction.
  private class DeleteDraftsBatchCallable(
    public val ids: List<Int>,
    private val dao: DraftDaoImpl,
  ) : Callable<Unit> {
    /**
     * Runs on Room's transaction path through deleteBatch. The SQL is built on each call because
     * the number of placeholders equals the list size.
     */
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM draft WHERE id IN (")
      val _inputSize: Int = ids.size
      // Adds one ? per id, separated by commas; for ids [4, 7, 9] the text becomes DELETE FROM
      // draft WHERE id IN (?,?,?).
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled fresh on every call and not pooled, because the text changes with the list size.
      val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Binds in list order starting at 1: for [4, 7, 9], index 1 gets 4, index 2 gets 7 and index
      // 3 gets 9. A duplicate id is bound twice, but its row is deleted only once.
      for (_item: Int in ids) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      // The statement is compiled and bound before the transaction begins; only executing it
      // happens inside the transaction.
      dao.__db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        dao.__db.setTransactionSuccessful()
      } finally {
        dao.__db.endTransaction()
      }
    }
  }

  /**
   * Reports that this DAO needs no type converters, because every column maps directly to an Int,
   * Long, Boolean or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
