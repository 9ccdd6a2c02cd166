/*
 * Builds the Room database lazily, once per process, with double-checked locking.
 */
package photo.translator.camera.translator.ocr.translateall.db

import android.content.Context
import androidx.room.Room

/** The app's one Room database. */
object Database {
    /**
     * Volatile lets other threads see a finished instance without taking the lock.
     */
    @Volatile
    private var instance: AppDatabase? = null

    @JvmStatic
    fun getInstance(context: Context): AppDatabase =
        instance ?: synchronized(this) {
            // The application context keeps the singleton from holding an activity.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "photo_translator.db")
                .addMigrations(migration_1_to_2)
                .build()
                .also { instance = it }
        }
}
