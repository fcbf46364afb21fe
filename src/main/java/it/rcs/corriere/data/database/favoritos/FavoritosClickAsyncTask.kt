/*
 * Looks up one favourite item by its stored id on a background thread, opening the database before
 * the lookup and closing it after. The listener gets the item only when the lookup returns a
 * non-null result.
 */
package it.rcs.corriere.data.database.favoritos

import android.content.Context
import android.os.AsyncTask

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

import it.rcs.corriere.data.database.Database

class FavoritosClickAsyncTask(private val mListener: OnFavoritosClick, private val mFavItemId: String) : AsyncTask<Context, Void, CMSItem>() {

    override fun doInBackground(vararg contexts: Context): CMSItem? {
        val database = Database(contexts[0])
        database.open()
        // The id comes from the constructor, so each task instance fetches only one item.
        val favItem = database.getFavItem(contexts[0], mFavItemId, null)
        database.close()

        return favItem
    }

    override fun onPostExecute(cmsItem: CMSItem?) {
        // A null result never reaches the listener.
        if (cmsItem != null) {
            mListener.onFavoritosClickPostExecute(cmsItem)
        }
    }

    interface OnFavoritosClick {
        fun onFavoritosClickPostExecute(item: CMSItem)
    }
}
