/*
 * The Room database root, exposing the translation DAO that AppDatabase_Impl supplies.
 */
package photo.translator.camera.translator.ocr.translateall.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PhotoTranslatorDao getTranslationDao();
}
