/*
 * Creates the recent_sticker table when Room upgrades the database from version 1 to 2. Every
 * column is NOT NULL, so inserts must supply every field except id.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecentStickerMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `recent_sticker` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`sticker_name` TEXT NOT NULL, " +
                "`sticker_path` TEXT NOT NULL, " +
                "`sticker_id` INTEGER NOT NULL, " +
                "`sticker_pack_id` TEXT NOT NULL, " +
                "`sticker_pack_name` TEXT NOT NULL, " +
                "`time` INTEGER NOT NULL" +
                ")",
        )
    }
}
