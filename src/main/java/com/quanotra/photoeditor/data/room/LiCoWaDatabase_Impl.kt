/*
 * Implements the Room database for four tables at schema version 3: it builds the SQLite open
 * helper whose callback creates, drops, migrates and validates the schema, and it registers the
 * same tables with the invalidation tracker. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. On first database access the helper's callbacks
 * run in a fixed order. A new file gets createAllTables and then onCreate. An older version gets
 * onPreMigrate, then the migrations, then onValidateSchema. Every open ends with onOpen. DAO
 * instances are built lazily against this database and reused, and clearAllTables empties every
 * table in one transaction.
 */
package com.quanotra.photoeditor.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.draft.db.DraftDao
import app.draft.db.DraftDaoImpl
import app.draft.db.PrivaRioHDPhotoDao
import dao.PhotoBoothHDPhotoDaoImpl
import app.draft.db.StickerDao
import dao.StickerDaoImpl
import app.draft.db.StripeDao
import dao.StripeDaoImpl
import migrations.MyStripesMigration
import migrations.RecentStickerMigration

class LiCoWaDatabase_Impl : LiCoWaDatabase() {
    /**
     * Each DAO is created on its first request with this database and then reused; Kotlin's
     * default lazy is synchronized, so concurrent first calls still produce one instance per DAO.
     */
    val draftDaoLazy: Lazy<DraftDao> = lazy({ DraftDaoImpl(this) })
    val recentStickerDaoLazy: Lazy<StickerDao> = lazy({ StickerDaoImpl(this) })
    val stripeDaoLazy: Lazy<StripeDao> = lazy({ StripeDaoImpl(this) })
    val pbHDPhotoDaoLazy: Lazy<PrivaRioHDPhotoDao> = lazy({ PhotoBoothHDPhotoDaoImpl(this) })
    
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 3 is the schema version: a file at a lower version triggers migrations. On open, the
        // identity hash stored in room_master_table must equal one of the two strings passed after
        // the delegate, or Room refuses to open the file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(3) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // Only the three template columns lack NOT NULL; onValidateSchema marks exactly
                // those as notNull false, and any change to these statements must be mirrored
                // there or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_name` TEXT NOT NULL, `cover_path` TEXT NOT NULL, `create_Time` INTEGER NOT NULL, `update_Time` INTEGER NOT NULL, `is_dynamic` INTEGER NOT NULL, `json` TEXT NOT NULL, `edit_type` INTEGER NOT NULL, `edit_img_count` INTEGER NOT NULL, `template_id` INTEGER, `template_category_id` TEXT, `template_type` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sticker_name` TEXT NOT NULL, `sticker_path` TEXT NOT NULL, `sticker_id` INTEGER NOT NULL, `sticker_pack_id` TEXT NOT NULL, `sticker_pack_name` TEXT NOT NULL, `time` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `my_stripes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preview_path` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `layout` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `pb_hd_photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pics` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `layout` TEXT NOT NULL)")
                // The identity hash is kept under the fixed row id 42, and INSERT OR REPLACE keeps
                // that a single row, so the check on open always reads the same value.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8daac780c8f7115f1f4dfca14417834f')")
            }
            
            // Used when Room falls back to destructive migration: every table is dropped before
            // callbacks are notified, and createAllTables then rebuilds them empty, so all stored
            // data is lost.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `draft`")
                db.execSQL("DROP TABLE IF EXISTS `recent_sticker`")
                db.execSQL("DROP TABLE IF EXISTS `my_stripes`")
                db.execSQL("DROP TABLE IF EXISTS `pb_hd_photos`")
                // The null check covers a builder with no registered callbacks; the same pattern
                // repeats in onCreate and onOpen.
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }
            
            // Runs after createAllTables on a new file, so callbacks can seed the empty tables.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }
            
            public override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase must be set and the invalidation tracker initialised before user
                // callbacks run, so queries or observers started in onOpen work on a ready
                // database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }
            
            public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
                // Removes Room's FTS sync triggers before migrations change the schema.
                dropFtsSyncTriggers(db)
            }
            
            public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
            }
            
            // Runs after migrations. For each table it builds the expected TableInfo and compares
            // it with what TableInfo.read finds in the file, and it returns false at the first
            // mismatch with both descriptions, which Room turns into an exception. For example, if
            // a migration left draft without template_type, the file shows 11 columns against 12
            // expected, so checking stops at draft.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Column arguments are name, type, notNull, primary-key position (1 for id, 0
                // otherwise), default value and origin; the map is sized for the 12 columns.
                val _columnsDraft: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
                _columnsDraft.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("draft_name", TableInfo.Column("draft_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("cover_path", TableInfo.Column("cover_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("create_Time", TableInfo.Column("create_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("update_Time", TableInfo.Column("update_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("is_dynamic", TableInfo.Column("is_dynamic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("edit_type", TableInfo.Column("edit_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("edit_img_count", TableInfo.Column("edit_img_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // These three are nullable, matching the columns created without NOT NULL.
                _columnsDraft.put("template_id", TableInfo.Column("template_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("template_category_id", TableInfo.Column("template_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDraft.put("template_type", TableInfo.Column("template_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The foreign-key and index sets are empty, so an index or foreign key that a
                // migration adds to this table would make the comparison fail.
                val _foreignKeysDraft: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDraft: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoDraft: TableInfo = TableInfo("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft)
                val _existingDraft: TableInfo = TableInfo.read(db, "draft")
                if (!_infoDraft.equals(_existingDraft)) {
                    // The message names the entity class and prints expected against found, which
                    // is the main clue when a migration went wrong.
                    return RoomOpenHelper.ValidationResult(false, ("draft(com.quanotra.photoeditor.data.room.entity.DraftEntity).\n"
                            + " Expected:\n" + _infoDraft + "\n" + " Found:\n" + _existingDraft))
                }
                // The same comparison for the seven recent_sticker columns; every column here is
                // NOT NULL.
                val _columnsRecentSticker: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsRecentSticker.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("sticker_name", TableInfo.Column("sticker_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("sticker_path", TableInfo.Column("sticker_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("sticker_id", TableInfo.Column("sticker_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("sticker_pack_id", TableInfo.Column("sticker_pack_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("sticker_pack_name", TableInfo.Column("sticker_pack_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentSticker.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRecentSticker: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRecentSticker: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoRecentSticker: TableInfo = TableInfo("recent_sticker", _columnsRecentSticker, _foreignKeysRecentSticker, _indicesRecentSticker)
                val _existingRecentSticker: TableInfo = TableInfo.read(db, "recent_sticker")
                if (!_infoRecentSticker.equals(_existingRecentSticker)) {
                    return RoomOpenHelper.ValidationResult(false, ("recent_sticker(com.quanotra.photoeditor.data.room.entity.RecentStickerEntity).\n"
                            + " Expected:\n" + _infoRecentSticker + "\n" + " Found:\n" + _existingRecentSticker))
                }
                // The same comparison for my_stripes, whose four columns must all be present and
                // non-null.
                val _columnsMyStripes: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsMyStripes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyStripes.put("preview_path", TableInfo.Column("preview_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyStripes.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyStripes.put("layout", TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMyStripes: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMyStripes: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoMyStripes: TableInfo = TableInfo("my_stripes", _columnsMyStripes, _foreignKeysMyStripes, _indicesMyStripes)
                val _existingMyStripes: TableInfo = TableInfo.read(db, "my_stripes")
                if (!_infoMyStripes.equals(_existingMyStripes)) {
                    return RoomOpenHelper.ValidationResult(false, ("my_stripes(com.quanotra.photoeditor.data.room.entity.StripeEntity).\n"
                            + " Expected:\n" + _infoMyStripes + "\n" + " Found:\n" + _existingMyStripes))
                }
                // The same comparison for pb_hd_photos; update_time and layout share names with
                // my_stripes, but each table is checked on its own.
                val _columnsPbHDPhotos: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsPbHDPhotos.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPbHDPhotos.put("pics", TableInfo.Column("pics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPbHDPhotos.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPbHDPhotos.put("layout", TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPbHDPhotos: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPbHDPhotos: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPbHDPhotos: TableInfo = TableInfo("pb_hd_photos", _columnsPbHDPhotos, _foreignKeysPbHDPhotos, _indicesPbHDPhotos)
                val _existingPbHDPhotos: TableInfo = TableInfo.read(db, "pb_hd_photos")
                if (!_infoPbHDPhotos.equals(_existingPbHDPhotos)) {
                    return RoomOpenHelper.ValidationResult(false, ("pb_hd_photos(com.quanotra.photoeditor.data.room.entity.PbHDPhotoEntity).\n"
                            + " Expected:\n" + _infoPbHDPhotos + "\n" + " Found:\n" + _existingPbHDPhotos))
                }
                // Reached only when all four tables match their expected definitions.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "8daac780c8f7115f1f4dfca14417834f", "bb7abad229c53d4ee9060c85308b1fb9")
        // The database name comes from the Room builder; a null name gives an in-memory database,
        // and _openCallback makes the delegate above drive creation and upgrades.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The factory from config opens the file, and Room uses the returned helper as openHelper.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }
    
    public override fun createInvalidationTracker(): InvalidationTracker {
        // There are no FTS shadow tables or views, so both maps are empty and only the four listed
        // tables are observed; a write to any of them notifies that table's observers.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "draft", "recent_sticker",
                "my_stripes", "pb_hd_photos")
    }
    
    public override fun clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, because the deletes
        // and VACUUM block.
        assertNotMainThread()
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        try {
            // RoomDatabase.beginTransaction is used rather than _db's, so Room syncs its
            // invalidation triggers before the deletes and observers learn of the cleared tables.
            beginTransaction()
            // The four deletes commit together or not at all; they remove rows but keep the
            // tables, and DELETE leaves AUTOINCREMENT counters in sqlite_sequence, so new ids
            // continue above the old ones.
            _db.execSQL("DELETE FROM `draft`")
            _db.execSQL("DELETE FROM `recent_sticker`")
            _db.execSQL("DELETE FROM `my_stripes`")
            _db.execSQL("DELETE FROM `pb_hd_photos`")
            setTransactionSuccessful()
        } finally {
            // The finally block runs even when a delete throws. The FULL checkpoint copies WAL
            // pages into the main file before VACUUM rebuilds it.
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, and then the file does not shrink.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }
    
    /**
     * Maps each DAO interface to the converter classes its implementation needs; Room checks that
     * the builder supplied instances of those classes.
     */
    public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
        val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>, List<Class<out Any>>>()
        _typeConvertersMap.put(DraftDao::class.java, DraftDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(StickerDao::class.java, StickerDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(StripeDao::class.java, StripeDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(PrivaRioHDPhotoDao::class.java, PhotoBoothHDPhotoDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }
    
    /**
     * Returns an empty set because no auto-migration here needs a spec class.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }
    
    /**
     * Together with any migrations added to the builder, these two give Room its path from older
     * versions up to 3; without a path, opening an older file fails unless destructive fallback is
     * enabled.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        _autoMigrations.add(RecentStickerMigration())
        _autoMigrations.add(MyStripesMigration())
        return _autoMigrations
    }
    
    /**
     * Each accessor returns the single lazily created instance for its DAO, so callers share it.
     */
    public override fun draftDao(): DraftDao = draftDaoLazy.value
    
    public override fun recentStickerDao(): StickerDao = recentStickerDaoLazy.value
    
    public override fun stripeDao(): StripeDao = stripeDaoLazy.value
    
    public override fun pbHDPhotoDao(): PrivaRioHDPhotoDao = pbHDPhotoDaoLazy.value
}
