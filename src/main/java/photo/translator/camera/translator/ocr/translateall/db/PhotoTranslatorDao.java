/*
 * The data-access contract for saved photo translations and language rows. It covers inserts,
 * updates, deletes, history and favorite lists returned as observable LiveData, clearing all data,
 * and a language lookup filtered by origin.
 */
package photo.translator.camera.translator.ocr.translateall.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PhotoTranslatorDao {
    void insertItem(PhotoTranslation mItem);

    void insertLanguage(Language language);

    void updateModel(PhotoTranslation mItem);

    int updateHistoryItem(int id, boolean isFav);

    int updateHistoryItemName(int rowNum, String updatedTitle);

    void deleteRecord(PhotoTranslation mItem);

    void deleteLanguage(Language language);

    LiveData findAllHistory();

    LiveData getFavorites(boolean isFavorite);

    void deleteAllData();

    List<Language> findAllLanguages(String origin);
}
