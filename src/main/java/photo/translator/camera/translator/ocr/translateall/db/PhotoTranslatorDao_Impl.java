/*
 * Maps the photoTranslation and languages SQLite tables to PhotoTranslation and Language objects
 * through Room. The constructor builds reusable insert, delete and update adapters and three
 * shared statements, all tied to the same RoomDatabase. Each write method runs one of them inside
 * its own transaction after asserting that no suspending transaction is open. Reads either query
 * once on the calling thread (findAllLanguages) or return LiveData whose Callable re-runs the
 * query whenever the invalidation tracker reports a change to photoTranslation. One DataConverter
 * turns the itemData list of TranslatedText into a single string column on writes and back into a
 * list on reads.
 */
package photo.translator.camera.translator.ocr.translateall.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every write goes through an adapter or shared statement created in the constructor, and every
 * read builds its objects by reading cursor columns by name.
 */
public final class PhotoTranslatorDao_Impl implements PhotoTranslatorDao {
    /**
     * Database handle used for transactions, queries and invalidation tracking; every adapter and
     * shared statement below is created against it, so all of them see the same connection and
     * transaction state.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR ABORT: a constraint conflict aborts the statement and throws, so insertItem
     * never reaches setTransactionSuccessful and its transaction is rolled back.
     */
    private final EntityInsertionAdapter<PhotoTranslation> __insertionAdapterOfPhotoTranslation;

    /**
     * Uses INSERT OR REPLACE: a row that conflicts on a unique or primary key is replaced instead
     * of raising an error, so inserting the same language twice does not throw.
     */
    private final EntityInsertionAdapter<Language> __insertionAdapterOfLanguage;

    /**
     * Deletes a history row by matching on id alone; no other field of the passed object affects
     * which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<PhotoTranslation> __deletionAdapterOfPhotoTranslation;

    /**
     * Deletes a language only when both languageCode and origin match, so the same code stored
     * under a different origin stays in the table.
     */
    private final EntityDeletionOrUpdateAdapter<Language> __deletionAdapterOfLanguage;

    /**
     * Rewrites all twelve columns of the row whose id matches the passed object's id.
     */
    private final EntityDeletionOrUpdateAdapter<PhotoTranslation> __updateAdapterOfPhotoTranslation;

    /**
     * One converter instance is shared by the insert and update bind methods and by both LiveData
     * readers, so itemData is always written and read with the same string format.
     */
    private final DataConverter __dataConverter = new DataConverter();

    /**
     * Shared statement that empties photoTranslation; deleteAllData acquires it and must release
     * it afterwards so it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

    /**
     * Shared statement that sets isFavorite for one id; acquire and release are paired in
     * updateHistoryItem.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateHistoryItem;

    /**
     * Shared statement that sets titleName for one id; acquire and release are paired in
     * updateHistoryItemName.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateHistoryItemName;

    /**
     * Only stores SQL text and binding logic in each adapter; no query runs during construction.
     */
    public PhotoTranslatorDao_Impl(
            final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhotoTranslation = new EntityInsertionAdapter<PhotoTranslation>(__db) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow the column list in order, and bind below fills
                // indices 1 to 12 in that same order.
                return "INSERT OR ABORT INTO `photoTranslation` (`id`,`imageUri`,`titleName`,`isFavorite`,`detectedLanguageName`,`itemData`,`insertedDate`,`inputLanguageName`,`resultLanguageName`,`inputLanguageCode`,`resultLanguageCode`,`isOldData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PhotoTranslation value) {
                // A null boxed id is bound as NULL rather than unboxed, which would throw a
                // NullPointerException.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getImageUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getImageUri());
                }
                if (value.getTitleName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitleName());
                }
                // The boolean is stored as 1 or 0; the readers turn it back with a nonzero test,
                // so true round-trips as 1 and false as 0.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (value.getDetectedLanguageName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDetectedLanguageName());
                }
                // The converter serialises the TranslatedText list into one string; if it returns
                // null, the column gets NULL instead of calling bindString with null.
                final String _tmp_1 = __dataConverter.fromCountryLangList(value.getItemData());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                // insertedDate is a boxed Long, so it needs the same null check as the id before
                // binding as a long.
                if (value.getInsertedDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getInsertedDate());
                }
                if (value.getInputLanguageName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getInputLanguageName());
                }
                if (value.getResultLanguageName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getResultLanguageName());
                }
                if (value.getInputLanguageCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getInputLanguageCode());
                }
                if (value.getResultLanguageCode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getResultLanguageCode());
                }
                // isOldData is a primitive int, so it is bound directly with no null branch.
                statement.bindLong(12, value.isOldData());
            }
        };
        this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
            @Override
            public String createQuery() {
                // Five placeholders map in order to languageCode, languageName, languageMean,
                // countryCode and origin, matching bind indices 1 to 5.
                return "INSERT OR REPLACE INTO `languages` (`languageCode`,`languageName`,`languageMean`,`countryCode`,`origin`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Language value) {
                // Each Language string field is checked for null so a missing value becomes NULL
                // in the row rather than failing in bindString.
                if (value.getLanguageCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLanguageCode());
                }
                if (value.getLanguageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLanguageName());
                }
                if (value.getLanguageMean() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLanguageMean());
                }
                if (value.getCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCountryCode());
                }
                if (value.getOrigin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getOrigin());
                }
            }
        };
        this.__deletionAdapterOfPhotoTranslation = new EntityDeletionOrUpdateAdapter<PhotoTranslation>(__db) {
            @Override
            public String createQuery() {
                // Matches a single id; handle() reports how many rows were removed, which
                // deleteRecord does not return.
                return "DELETE FROM `photoTranslation` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PhotoTranslation value) {
                // With a null id, NULL is bound and the SQL comparison id = NULL is never true, so
                // no row is deleted.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
            }
        };
        this.__deletionAdapterOfLanguage = new EntityDeletionOrUpdateAdapter<Language>(__db) {
            @Override
            public String createQuery() {
                // Both placeholders must be filled: languageCode at index 1, origin at index 2.
                return "DELETE FROM `languages` WHERE `languageCode` = ? AND `origin` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Language value) {
                if (value.getLanguageCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLanguageCode());
                }
                // A null origin binds NULL, and origin = NULL matches no row, so such a Language
                // is never deleted by this adapter.
                if (value.getOrigin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOrigin());
                }
            }
        };
        this.__updateAdapterOfPhotoTranslation = new EntityDeletionOrUpdateAdapter<PhotoTranslation>(__db) {
            @Override
            public String createQuery() {
                // The SET list includes id itself, so the row keeps the same id when the object's
                // id is unchanged; the WHERE placeholder is the thirteenth parameter.
                return "UPDATE OR ABORT `photoTranslation` SET `id` = ?,`imageUri` = ?,`titleName` = ?,`isFavorite` = ?,`detectedLanguageName` = ?,`itemData` = ?,`insertedDate` = ?,`inputLanguageName` = ?,`resultLanguageName` = ?,`inputLanguageCode` = ?,`resultLanguageCode` = ?,`isOldData` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PhotoTranslation value) {
                // Indices 1 to 12 are bound exactly as in the insertion adapter, so the SET
                // columns receive the same values an insert would write.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getImageUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getImageUri());
                }
                if (value.getTitleName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitleName());
                }
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (value.getDetectedLanguageName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDetectedLanguageName());
                }
                // The same converter as the insert path serialises itemData, so an updated row
                // stays readable by the LiveData queries.
                final String _tmp_1 = __dataConverter.fromCountryLangList(value.getItemData());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (value.getInsertedDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getInsertedDate());
                }
                if (value.getInputLanguageName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getInputLanguageName());
                }
                if (value.getResultLanguageName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getResultLanguageName());
                }
                if (value.getInputLanguageCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getInputLanguageCode());
                }
                if (value.getResultLanguageCode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getResultLanguageCode());
                }
                statement.bindLong(12, value.isOldData());
                // Parameter 13 is the id in the WHERE clause.
                if (value.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every history row without a WHERE clause; the languages table is
                // untouched.
                final String _query = "DELETE FROM photoTranslation";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateHistoryItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 receives 1 or 0 for the favourite flag and placeholder 2 the
                // integer id.
                final String _query = "UPDATE photoTranslation SET isFavorite= ? WHERE id LIKE ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateHistoryItemName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 receives the new title (or NULL) and placeholder 2 the integer id.
                final String _query = "UPDATE photoTranslation SET titleName= ? WHERE id LIKE ? ";
                return _query;
            }
        };
    }

    /**
     * Runs the insert inside a transaction; if insert throws, setTransactionSuccessful is skipped
     * and endTransaction in finally rolls back.
     */
    @Override
    public void insertItem(final PhotoTranslation data) {
        // Fails fast if called inside a suspending Room transaction, where this blocking call must
        // not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhotoTranslation.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one language inside its own transaction, committing only if the insert
     * returns normally.
     */
    @Override
    public void insertLanguage(final Language language) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLanguage.insert(language);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row with the record's id inside a transaction; the count from handle() is
     * discarded.
     */
    @Override
    public void deleteRecord(final PhotoTranslation data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPhotoTranslation.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the language's code and origin inside a transaction.
     */
    @Override
    public void deleteLanguage(final Language language) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfLanguage.handle(language);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes every column of the record over the row with the same id; if no row has that id,
     * nothing changes and no error is raised.
     */
    @Override
    public void updateModel(final PhotoTranslation record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfPhotoTranslation.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears the whole history table inside one transaction.
     */
    @Override
    public void deleteAllData() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllData.release(_stmt);
        }
    }

    /**
     * Returns the number of rows changed, 0 when no row matches. Example: updateHistoryItem(5,
     * true) binds 1 at index 1 and 5 at index 2, then runs the update and returns 1 if row 5
     * exists.
     */
    @Override
    public int updateHistoryItem(final int id, final boolean fevorite) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistoryItem.acquire();
        int _argIndex = 1;
        // The boolean is converted to 1 or 0 so it compares with the stored isFavorite values
        // written by the insert adapter.
        final int _tmp = fevorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The result is read before committing, and the finally block still ends the
            // transaction and releases the statement after the return value is set.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateHistoryItem.release(_stmt);
        }
    }

    /**
     * Renames one history row and returns how many rows changed; a null name binds NULL and clears
     * the title.
     */
    @Override
    public int updateHistoryItemName(final int id, final String name) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistoryItemName.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateHistoryItemName.release(_stmt);
        }
    }

    /**
     * Returns LiveData that runs the query when observed and again whenever photoTranslation
     * changes through this database. Rows come newest id first, so ids 1, 2, 3 arrive as 3, 2, 1.
     */
    @Override
    public LiveData findAllHistory() {
        final String _sql = "SELECT * FROM photoTranslation ORDER BY id DESC";
        // The query object is acquired once and kept for the LiveData's lifetime, because the
        // Callable runs it again on every invalidation; it is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registering the table name tells the invalidation tracker which writes should trigger a
        // re-query: every insert, update or delete above touches photoTranslation.
        return __db.getInvalidationTracker().createLiveData(new String[] {"photoTranslation"}, new Callable<List<PhotoTranslation>>() {
            @Override
            public List<PhotoTranslation> call() throws Exception {
                // Each run opens a fresh cursor and closes it in finally, so repeated
                // invalidations do not leak cursors.
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    // Column indices are looked up by column name.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfDetectedLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedLanguageName");
                    final int _cursorIndexOfItemData = CursorUtil.getColumnIndexOrThrow(_cursor, "itemData");
                    final int _cursorIndexOfInsertedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDate");
                    final int _cursorIndexOfInputLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "inputLanguageName");
                    final int _cursorIndexOfResultLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "resultLanguageName");
                    final int _cursorIndexOfInputLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inputLanguageCode");
                    final int _cursorIndexOfResultLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultLanguageCode");
                    final int _cursorIndexOfIsOldData = CursorUtil.getColumnIndexOrThrow(_cursor, "isOldData");
                    // The list is pre-sized to the row count; an empty table yields an empty list,
                    // not null.
                    final List<PhotoTranslation> _result = new ArrayList<PhotoTranslation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PhotoTranslation _item;
                        final Integer _tmpId;
                        // The id is checked with isNull so a NULL column stays null instead of
                        // becoming the number getInt would return.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpImageUri;
                        // getString returns null for a NULL column, so the string fields need no
                        // isNull check.
                        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                        final String _tmpTitleName;
                        _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        // Any nonzero stored value reads as true, matching the 1 or 0 written by
                        // the adapters.
                        _tmpIsFavorite = _tmp != 0;
                        final String _tmpDetectedLanguageName;
                        _tmpDetectedLanguageName = _cursor.getString(_cursorIndexOfDetectedLanguageName);
                        final List<TranslatedText> _tmpItemData;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfItemData);
                        // The converter rebuilds the TranslatedText list from the stored string;
                        // what it does with a NULL column depends on DataConverter.
                        _tmpItemData = __dataConverter.toCountryLangList(_tmp_1);
                        final Long _tmpInsertedDate;
                        // insertedDate keeps a NULL as a null Long, mirroring the null branch used
                        // when binding it.
                        if (_cursor.isNull(_cursorIndexOfInsertedDate)) {
                            _tmpInsertedDate = null;
                        } else {
                            _tmpInsertedDate = _cursor.getLong(_cursorIndexOfInsertedDate);
                        }
                        final String _tmpInputLanguageName;
                        _tmpInputLanguageName = _cursor.getString(_cursorIndexOfInputLanguageName);
                        final String _tmpResultLanguageName;
                        _tmpResultLanguageName = _cursor.getString(_cursorIndexOfResultLanguageName);
                        final String _tmpInputLanguageCode;
                        _tmpInputLanguageCode = _cursor.getString(_cursorIndexOfInputLanguageCode);
                        final String _tmpResultLanguageCode;
                        _tmpResultLanguageCode = _cursor.getString(_cursorIndexOfResultLanguageCode);
                        final int _tmpIsOldData;
                        _tmpIsOldData = _cursor.getInt(_cursorIndexOfIsOldData);
                        // The argument order must match the PhotoTranslation constructor, which is
                        // the same order as the table columns.
                        _item = new PhotoTranslation(_tmpId,_tmpImageUri,_tmpTitleName,_tmpIsFavorite,_tmpDetectedLanguageName,_tmpItemData,_tmpInsertedDate,_tmpInputLanguageName,_tmpResultLanguageName,_tmpInputLanguageCode,_tmpResultLanguageCode,_tmpIsOldData);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query when the Callable object is garbage-collected, since
            // nothing else marks the end of the LiveData's use of it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and returns every language whose origin equals the
     * argument. A null origin binds NULL, and origin = NULL matches no row, so the result is an
     * empty list.
     */
    @Override
    public List<Language> findAllLanguages(final String origin) {
        final String _sql = "SELECT * FROM languages WHERE origin = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (origin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, origin);
        }
        // The arguments are bound before this check, but nothing touches the database until the
        // query runs on the next line.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
            final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "languageName");
            final int _cursorIndexOfLanguageMean = CursorUtil.getColumnIndexOrThrow(_cursor, "languageMean");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            // Like the history readers, an empty match produces an empty list; each Language is
            // built from five string columns, which read as null when stored as NULL.
            final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Language _item;
                final String _tmpLanguageCode;
                _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
                final String _tmpLanguageName;
                _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
                final String _tmpLanguageMean;
                _tmpLanguageMean = _cursor.getString(_cursorIndexOfLanguageMean);
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                final String _tmpOrigin;
                _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
                // Constructor arguments follow the table's column order: code, name, meaning,
                // country code, origin.
                _item = new Language(_tmpLanguageCode,_tmpLanguageName,_tmpLanguageMean,_tmpCountryCode,_tmpOrigin);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released in finally, because this one-shot
            // query does not need the statement after returning.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData of rows whose isFavorite equals the argument, refreshed on every change to
     * photoTranslation. Example: getFavorites(true) binds 1, and a later updateHistoryItem(5,
     * false) triggers a re-run that drops row 5 from the list.
     */
    @Override
    public LiveData getFavorites(final boolean isFevorite) {
        final String _sql = "SELECT * FROM  photoTranslation WHERE isFavorite LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The flag is bound as 1 or 0 once, when the LiveData is created, so each re-run filters
        // on that same value.
        final int _tmp = isFevorite ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        return __db.getInvalidationTracker().createLiveData(new String[] {"photoTranslation"}, new Callable<List<PhotoTranslation>>() {
            @Override
            public List<PhotoTranslation> call() throws Exception {
                // Each invalidation re-runs the query and opens a new cursor, which is closed in
                // finally whether reading succeeds or throws.
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfDetectedLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedLanguageName");
                    final int _cursorIndexOfItemData = CursorUtil.getColumnIndexOrThrow(_cursor, "itemData");
                    final int _cursorIndexOfInsertedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDate");
                    final int _cursorIndexOfInputLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "inputLanguageName");
                    final int _cursorIndexOfResultLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "resultLanguageName");
                    final int _cursorIndexOfInputLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inputLanguageCode");
                    final int _cursorIndexOfResultLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resultLanguageCode");
                    final int _cursorIndexOfIsOldData = CursorUtil.getColumnIndexOrThrow(_cursor, "isOldData");
                    // Row mapping matches findAllHistory column for column, including the null
                    // check on id and insertedDate and the nonzero test for isFavorite.
                    final List<PhotoTranslation> _result = new ArrayList<PhotoTranslation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PhotoTranslation _item;
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpImageUri;
                        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                        final String _tmpTitleName;
                        _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        final String _tmpDetectedLanguageName;
                        _tmpDetectedLanguageName = _cursor.getString(_cursorIndexOfDetectedLanguageName);
                        final List<TranslatedText> _tmpItemData;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfItemData);
                        // Uses the same converter instance as the write path, so itemData written
                        // by insertItem or updateModel is parsed the same way here.
                        _tmpItemData = __dataConverter.toCountryLangList(_tmp_1);
                        final Long _tmpInsertedDate;
                        if (_cursor.isNull(_cursorIndexOfInsertedDate)) {
                            _tmpInsertedDate = null;
                        } else {
                            _tmpInsertedDate = _cursor.getLong(_cursorIndexOfInsertedDate);
                        }
                        final String _tmpInputLanguageName;
                        _tmpInputLanguageName = _cursor.getString(_cursorIndexOfInputLanguageName);
                        final String _tmpResultLanguageName;
                        _tmpResultLanguageName = _cursor.getString(_cursorIndexOfResultLanguageName);
                        final String _tmpInputLanguageCode;
                        _tmpInputLanguageCode = _cursor.getString(_cursorIndexOfInputLanguageCode);
                        final String _tmpResultLanguageCode;
                        _tmpResultLanguageCode = _cursor.getString(_cursorIndexOfResultLanguageCode);
                        final int _tmpIsOldData;
                        _tmpIsOldData = _cursor.getInt(_cursorIndexOfIsOldData);
                        // Builds one PhotoTranslation per row in query order; this query has no
                        // ORDER BY, so the order is whatever SQLite returns.
                        _item = new PhotoTranslation(_tmpId,_tmpImageUri,_tmpTitleName,_tmpIsFavorite,_tmpDetectedLanguageName,_tmpItemData,_tmpInsertedDate,_tmpInputLanguageName,_tmpResultLanguageName,_tmpInputLanguageCode,_tmpResultLanguageCode,_tmpIsOldData);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the Callable is garbage-collected, as the
            // LiveData may re-run it at any time until then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
