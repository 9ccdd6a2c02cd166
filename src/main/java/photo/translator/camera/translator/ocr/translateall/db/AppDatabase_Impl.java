package photo.translator.camera.translator.ocr.translateall.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.bumptech.glide.MigrationHelper;

import dbcallback.DatabaseOpenCallback;

import framework.FrameworkDatabase;

import java.util.HashMap;
import java.util.HashSet;

import openhelper.OpenHelperCallback;

import schema.ColumnInfo;
import schema.TableInfo;

import sqlite.DatabaseHandle;
import sqlite.OpenHelper;
import sqlite.OpenHelperConfiguration;

/**
 * Generated Room implementation that creates, validates and clears the photoTranslation and
 * languages tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile PhotoTranslatorDao _photoTranslatorDao;

    public OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        OpenHelperCallback callback = new OpenHelperCallback(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(DatabaseHandle db) {
                FrameworkDatabase database = (FrameworkDatabase)db;
                // IF NOT EXISTS lets this run against a file that already has the tables without
                // failing.
                database.execSql("CREATE TABLE IF NOT EXISTS `photoTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageUri` TEXT, `titleName` TEXT, `isFavorite` INTEGER NOT NULL, `detectedLanguageName` TEXT, `itemData` TEXT, `insertedDate` INTEGER, `inputLanguageName` TEXT, `resultLanguageName` TEXT, `inputLanguageCode` TEXT, `resultLanguageCode` TEXT, `isOldData` INTEGER NOT NULL)");
                // The composite key allows the same languageCode once per origin.
                database.execSql("CREATE TABLE IF NOT EXISTS `languages` (`languageCode` TEXT NOT NULL, `languageName` TEXT NOT NULL, `languageMean` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `origin` TEXT NOT NULL, PRIMARY KEY(`languageCode`, `origin`))");
                database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to OpenHelperCallback below. INSERT
                // OR REPLACE on the fixed id keeps a single row.
                database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aa1d91addabff0a21a8399efe715d7d')");
            }

            public void dropAllTables(DatabaseHandle db) {
                FrameworkDatabase database = (FrameworkDatabase)db;
                // Drops only the two data tables; room_master_table is left in place.
                database.execSql("DROP TABLE IF EXISTS `photoTranslation`");
                database.execSql("DROP TABLE IF EXISTS `languages`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((DatabaseOpenCallback)AppDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }

            }

            public void onCreate(DatabaseHandle db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((DatabaseOpenCallback)AppDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }

            }

            public void onOpen(DatabaseHandle db) {
                // Stores the handle and starts invalidation tracking before any callback sees the
                // database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((DatabaseOpenCallback)AppDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        DatabaseOpenCallback.onDatabaseOpen(db);
                    }
                }

            }

            public void onPostMigrate(DatabaseHandle db) {
            }

            public void onPreMigrate(DatabaseHandle db) {
                MigrationHelper.prepareMigration(db);
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(DatabaseHandle db) {
                // These entries must match the CREATE TABLE statements in pk position, type and
                // notNull, with 1 for id. Any mismatch fails validation on every open.
                HashMap columns = new HashMap(12);
                columns.put("id", new ColumnInfo(1, "id", "INTEGER", null, false, 1));
                columns.put("imageUri", new ColumnInfo(0, "imageUri", "TEXT", null, false, 1));
                columns.put("titleName", new ColumnInfo(0, "titleName", "TEXT", null, false, 1));
                columns.put("isFavorite", new ColumnInfo(0, "isFavorite", "INTEGER", null, true, 1));
                columns.put("detectedLanguageName", new ColumnInfo(0, "detectedLanguageName", "TEXT", null, false, 1));
                columns.put("itemData", new ColumnInfo(0, "itemData", "TEXT", null, false, 1));
                columns.put("insertedDate", new ColumnInfo(0, "insertedDate", "INTEGER", null, false, 1));
                columns.put("inputLanguageName", new ColumnInfo(0, "inputLanguageName", "TEXT", null, false, 1));
                columns.put("resultLanguageName", new ColumnInfo(0, "resultLanguageName", "TEXT", null, false, 1));
                columns.put("inputLanguageCode", new ColumnInfo(0, "inputLanguageCode", "TEXT", null, false, 1));
                columns.put("resultLanguageCode", new ColumnInfo(0, "resultLanguageCode", "TEXT", null, false, 1));
                columns.put("isOldData", new ColumnInfo(0, "isOldData", "INTEGER", null, true, 1));
                TableInfo expected = new TableInfo("photoTranslation", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "photoTranslation");
                // Stops at the first mismatching table, so languages is checked only when
                // photoTranslation passes.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "photoTranslation(photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    columns = new HashMap(5);
                    columns.put("languageCode", new ColumnInfo(1, "languageCode", "TEXT", null, true, 1));
                    columns.put("languageName", new ColumnInfo(0, "languageName", "TEXT", null, true, 1));
                    columns.put("languageMean", new ColumnInfo(0, "languageMean", "TEXT", null, true, 1));
                    columns.put("countryCode", new ColumnInfo(0, "countryCode", "TEXT", null, true, 1));
                    // origin has pk position 2, after languageCode, matching PRIMARY
                    // KEY(`languageCode`, `origin`).
                    columns.put("origin", new ColumnInfo(2, "origin", "TEXT", null, true, 1));
                    expected = new TableInfo("languages", columns, new HashSet(0), new HashSet(0));
                    found = TableInfo.read(db, "languages");
                    if (!expected.equals(found)) {
                        return new RoomOpenHelper.ValidationResult(false, "languages(photo.translator.camera.translator.ocr.translateall.db.Language).\n Expected:\n" + expected + "\n Found:\n" + found);
                    } else {
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }
            }
        }, "7aa1d91addabff0a21a8399efe715d7d", "70fbdd0b1d665a1b6b6c2159e816f518");
        Context context = configuration.context;
        // A null context fails here, before any open helper is built.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(new OpenHelperConfiguration(context, configuration.name, callback, false));
        } else {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
    }

    public InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Only these two tables are watched; there are no shadow or view tables.
        return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"photoTranslation", "languages"});
    }

    public void clearAllTables() {
        // Runs blocking SQL, so it is rejected on the main thread.
        this.assertNotMainThread();
        DatabaseHandle writableDatabase = this.getOpenHelper().getWritableDatabase();

        try {
            // Both deletes commit together or not at all.
            this.beginTransaction();
            FrameworkDatabase database = (FrameworkDatabase)writableDatabase;
            database.execSql("DELETE FROM `photoTranslation`");
            database.execSql("DELETE FROM `languages`");
            this.setTransactionSuccessful();
        } finally {
            // Cleanup runs even if a delete throws.
            this.endTransaction();
            FrameworkDatabase database = (FrameworkDatabase)writableDatabase;
            // A full checkpoint moves WAL contents into the main file before VACUUM, and the
            // cursor is closed at once.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while one is still
            // open.
            if (!database.inTransaction()) {
                database.execSql("VACUUM");
            }

        }

    }

    public PhotoTranslatorDao getTranslationDao() {
        PhotoTranslatorDao dao;
        // volatile makes this unlocked read see a fully built DAO.
        if (this._photoTranslatorDao != null) {
            dao = this._photoTranslatorDao;
        } else {
            // Lazily create the DAO once, guarded against concurrent callers
            synchronized(this) {
                // Checked again under the lock so two racing callers create only one DAO.
                if (this._photoTranslatorDao == null) {
                    this._photoTranslatorDao = new PhotoTranslatorDao_Impl(this);
                }

                dao = this._photoTranslatorDao;
            }
        }

        return dao;
    }
}
