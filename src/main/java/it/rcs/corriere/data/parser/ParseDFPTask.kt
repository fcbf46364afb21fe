/*
 * Background task that loads the ad structure from a JSON string into AdHelper off the main
 * thread. On the main thread it then passes the same JSON to AdHelper's Amazon-ads setting and
 * tells the optional listener whether the structure was loaded.
 */
package it.rcs.corriere.data.parser

import android.content.Context
import android.os.AsyncTask
import it.rcs.corriere.data.manager.AdHelper

class ParseDFPTask(
        private val jsonData: String,
        private val mListener: ParseDFPTaskListener?,
) : AsyncTask<Context?, Void?, Boolean>() {
    interface ParseDFPTaskListener {
        fun onFinishLoadingStructure(loaded: Boolean?)
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg contexts: Context?): Boolean {
        // Only the first context is used. If it is null, nothing is parsed and false is reported.
        val context: Context? = contexts[0]
        var isStructureLoaded = false
        if (context != null) {
            AdHelper.initAndroidStructureWithJson(context, jsonData)
            isStructureLoaded = true
        }
        return isStructureLoaded
    }

    override fun onPostExecute(isStructureLoaded: Boolean) {
        // Runs whether or not the structure was loaded.
        AdHelper.getInstance().setLoadAmazonAds(jsonData)
        if (mListener != null) {
            mListener.onFinishLoadingStructure(isStructureLoaded)
        }
    }
}
