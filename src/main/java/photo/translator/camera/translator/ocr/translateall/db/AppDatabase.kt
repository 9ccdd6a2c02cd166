/*
 * Room migration from schema version 1 to 2, adding the isOldData column to the photoTranslation
 * table.
 */
package photo.translator.camera.translator.ocr.translateall.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

var migration_1_to_2: Migration =
    object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only accepts a NOT NULL added column with a default, so existing rows get -1.
            database.execSQL("ALTER TABLE photoTranslation ADD COLUMN isOldData INTEGER DEFAULT -1 NOT NULL")
        }
    }
