/*
 * Implements AppDatabase with Room for schema version 2 and the two tables photoTranslation and
 * languages. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates those tables. It then builds the platform open helper from the configuration's
 * factory. On each open the delegate stores the database handle and starts the invalidation
 * tracker, which watches both tables. clearAllTables empties both tables in one transaction, then
 * checkpoints the write-ahead log and vacuums. The DAO is built lazily on first request and cached
 * for later calls.
 */
package photo.translator.camera.translator.ocr.translateall.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile so the unsynchronized first read in getTranslationDao sees a fully
     * built DAO published by another thread.
     */
    private volatile PhotoTranslatorDao _photoTranslatorDao;

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version that RoomOpenHelper compares with the on-disk version to decide
        // between create and migrate.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column names, types and NOT NULL flags here must match onValidateSchema
                // exactly, or every open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photoTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageUri` TEXT, `titleName` TEXT, `isFavorite` INTEGER NOT NULL, `detectedLanguageName` TEXT, `itemData` TEXT, `insertedDate` INTEGER, `inputLanguageName` TEXT, `resultLanguageName` TEXT, `inputLanguageCode` TEXT, `resultLanguageCode` TEXT, `isOldData` INTEGER NOT NULL)");
                // The composite key lets one languageCode appear once for each origin. Inserting
                // the same code and origin pair again is a key conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`languageCode` TEXT NOT NULL, `languageName` TEXT NOT NULL, `languageMean` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `origin` TEXT NOT NULL, PRIMARY KEY(`languageCode`, `origin`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash passed to RoomOpenHelper below. Room
                // compares the two on open to catch a schema change that has no version bump.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aa1d91addabff0a21a8399efe715d7d')");
            }

            // Used on destructive migration. After both tables are dropped, each registered
            // callback gets onDestructiveMigration. mCallbacks is null when none were registered.
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `photoTranslation`");
                db.execSQL("DROP TABLE IF EXISTS `languages`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }

            }

            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker initialised before user callbacks run, so
                // those callbacks see a fully set-up database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }

            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Runs before migrations and drops any FTS sync triggers Room created, so migration
            // SQL does not fire them.
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected TableInfo with what is read from the live database. It stops
            // at the first mismatch, so a bad photoTranslation table is reported without languages
            // being checked.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap(12);
                // The Column arguments are name, type, notNull, position in the primary key (0
                // when not part of it), default value and creation source. Only id has position 1.
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
                columns.put("titleName", new TableInfo.Column("titleName", "TEXT", false, 0, null, 1));
                columns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                columns.put("detectedLanguageName", new TableInfo.Column("detectedLanguageName", "TEXT", false, 0, null, 1));
                columns.put("itemData", new TableInfo.Column("itemData", "TEXT", false, 0, null, 1));
                columns.put("insertedDate", new TableInfo.Column("insertedDate", "INTEGER", false, 0, null, 1));
                columns.put("inputLanguageName", new TableInfo.Column("inputLanguageName", "TEXT", false, 0, null, 1));
                columns.put("resultLanguageName", new TableInfo.Column("resultLanguageName", "TEXT", false, 0, null, 1));
                columns.put("inputLanguageCode", new TableInfo.Column("inputLanguageCode", "TEXT", false, 0, null, 1));
                columns.put("resultLanguageCode", new TableInfo.Column("resultLanguageCode", "TEXT", false, 0, null, 1));
                columns.put("isOldData", new TableInfo.Column("isOldData", "INTEGER", true, 0, null, 1));
                // Both foreign-key and index sets are empty, so an index added to the table by
                // hand makes validation fail.
                TableInfo expected = new TableInfo("photoTranslation", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "photoTranslation");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "photoTranslation(photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    columns = new HashMap(5);
                    // languageCode has key position 1 and origin has position 2, following the
                    // order in PRIMARY KEY(`languageCode`, `origin`).
                    columns.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 1, null, 1));
                    columns.put("languageName", new TableInfo.Column("languageName", "TEXT", true, 0, null, 1));
                    columns.put("languageMean", new TableInfo.Column("languageMean", "TEXT", true, 0, null, 1));
                    columns.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
                    columns.put("origin", new TableInfo.Column("origin", "TEXT", true, 2, null, 1));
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
        // A null context throws before any helper is built.
        Context context = configuration.context;
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(callback).build());
        } else {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
    }

    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and the tracker observes
        // only the two named tables.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"photoTranslation", "languages"});
    }

    public void clearAllTables() {
        // Throws if called on the main thread, since the writes and VACUUM below block.
        this.assertNotMainThread();
        SupportSQLiteDatabase database = this.getOpenHelper().getWritableDatabase();

        try {
            // Both DELETEs share one transaction, so either both tables are emptied or, on
            // failure, neither changes.
            this.beginTransaction();
            database.execSQL("DELETE FROM `photoTranslation`");
            database.execSQL("DELETE FROM `languages`");
            this.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run even if a DELETE threw. A FULL checkpoint moves WAL
            // content into the main file, and VACUUM runs only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            this.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }

        }

    }

    public PhotoTranslatorDao getTranslationDao() {
        PhotoTranslatorDao dao;
        // Double-checked locking. The second null check inside the lock stops two racing threads
        // from each building a DAO.
        if (this._photoTranslatorDao != null) {
            dao = this._photoTranslatorDao;
        } else {
            // Lazily create the DAO once, guarded against concurrent callers
            synchronized(this) {
                if (this._photoTranslatorDao == null) {
                    this._photoTranslatorDao = new PhotoTranslatorDao_Impl(this);
                }

                dao = this._photoTranslatorDao;
            }
        }

        return dao;
    }
}
