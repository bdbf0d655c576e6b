/*
 * Creates two tables, my_stripes and pb_hd_photos, when Room upgrades the database from version 2
 * to 3. Both tables share the id, update_time and layout columns.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MyStripesMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `my_stripes` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`preview_path` TEXT NOT NULL, " +
                "`update_time` INTEGER NOT NULL, " +
                "`layout` TEXT NOT NULL" +
                ")",
        )

        // pics takes the place of preview_path here; as with my_stripes, an existing table is left
        // as it is.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `pb_hd_photos` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`pics` TEXT NOT NULL, " +
                "`update_time` INTEGER NOT NULL, " +
                "`layout` TEXT NOT NULL" +
                ")",
        )
    }
}
