/*
 * Declares the Room database for the contents, continue_to_listen and favorite_contents tables,
 * and hands out a single shared instance from which callers reach each table's DAO.
 */
package it.rcs.corriere.views.audio.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import it.rcs.corriere.views.audio.data.local.dao.ContentsDao
import it.rcs.corriere.views.audio.data.local.dao.ContinueToListenDao
import it.rcs.corriere.views.audio.data.local.dao.FavoriteContentsDao
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents

@Database(
    entities = [
        Contents::class,
        ContinueToListen::class,
        FavoriteContents::class
    ],
    version = 1, exportSchema = false
)
abstract class AudioDatabase : RoomDatabase() {
    abstract fun contentsDao(): ContentsDao
    abstract fun continueToListenDao(): ContinueToListenDao
    abstract fun favoriteContentsDao(): FavoriteContentsDao

    companion object {
        /**
         * Volatile makes a finished INSTANCE write visible to threads that read it outside the
         * synchronized block.
         */
        @Volatile
        private var INSTANCE: AudioDatabase? = null

        fun getDatabase(context: Context): AudioDatabase {
            // The fast path skips locking once built; the second null check inside the lock stops
            // two threads that both saw null from building two databases.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding a short-lived Context;
                // on a version change with no migration, stored rows are dropped and the tables
                // rebuilt.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AudioDatabase::class.java,
                    "audio_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
