/*
 * Loads the favourites list off the main thread. doInBackground builds a Database on the first
 * Context passed to execute, opens it, reads the list and closes it. onPostExecute then hands the
 * list to the listener.
 */
package it.rcs.corriere.data.database.favoritos

import android.content.Context
import android.os.AsyncTask

import com.ue.projects.framework.uecmsparser.datatypes.CMSList

import it.rcs.corriere.data.database.Database

class FavoritosAsyncTask(private val mListener: FavoritosAsyncTaskListener): AsyncTask<Context, Void, CMSList>() {
    override fun doInBackground(vararg params: Context): CMSList? {
        val database = Database(params[0])
        database.open()
        try {
            return Database.getFavList(database)
        }
        finally {
            // The database is closed in finally, so it is closed even if getFavList throws.
            database.close()
        }
    }

    override fun onPostExecute(cmsList: CMSList) {
        mListener.onPostExecute(cmsList)
    }

    interface FavoritosAsyncTaskListener {
        fun onPostExecute(cmsList: CMSList)
    }
}
