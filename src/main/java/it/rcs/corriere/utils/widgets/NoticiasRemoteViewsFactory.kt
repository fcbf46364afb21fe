/*
 * Supplies the rows of the news widget list. When the list is asked to reload, a background
 * AsyncTask fetches a JSON index, parses up to MAX_NEWS_COUNT items and downloads each image
 * thumbnail into a SparseArray keyed by row position. On the main thread it then swaps the items
 * and images into the factory together and asks the widget to rebind, so getCount and getViewAt
 * read a matching pair. While a fetch runs, the widget's refresh control is hidden behind a
 * progress view; it is restored when the current task finishes or is cancelled.
 */
package it.rcs.corriere.utils.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.cache.CacheManager

import it.rcs.corriere.R
import java.io.IOException

class NoticiasRemoteViewsFactory(private val mContext: Context?, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * INVALID_APPWIDGET_ID when the service intent carries no id.
     */
    private var mAppWidgetId: Int = 0
    private var mTask: GetCMSListServiceTask? = null
    /**
     * Null before the first result and after a failed fetch; the list then has no rows.
     */
    private var mWidgetItems: CMSList? = null
    /**
     * Replaced in the same step as mWidgetItems, so a non-null item always comes with a non-null
     * image array from the same fetch.
     */
    private var mImages: SparseArray<Bitmap>? = null
    /**
     * Set when a fetch starts and again when it ends, so a reload request within 10 seconds of
     * either is ignored.
     */
    private var creationTime: Long = 0

    init {
        this.mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    override fun onDataSetChanged() {
        if (System.currentTimeMillis() - creationTime > DateUtils.SECOND_IN_MILLIS * 10) {
            creationTime = System.currentTimeMillis()

            // The old task's result is discarded, and the new task puts the refresh button
            // back when it finishes.
            this.mTask?.cancel(true)
            this.mTask = GetCMSListServiceTask()
            this.mTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, indexUrl)
        }
    }

    override fun onCreate() {}

    override fun onDestroy() {}

    override fun getCount(): Int {
        return if (mWidgetItems != null) mWidgetItems!!.size() else 0
    }

    override fun getViewAt(position: Int): RemoteViews {
        // Every row is bound with the same layout, matching getViewTypeCount.
        val rv = RemoteViews(mContext!!.packageName, R.layout.noticias_app_widget_item)

        var cmsItem: CMSItem? = null
        if (mWidgetItems != null && position < mWidgetItems!!.size()) {
            cmsItem = mWidgetItems!![position]
        }

        if (cmsItem != null) {
            // Positions without a downloadable image have no entry, so their image view is hidden.
            if (mImages!!.get(position) != null) {
                rv.setViewVisibility(R.id.widget_app_image, View.VISIBLE)
                rv.setImageViewBitmap(R.id.widget_app_image, mImages!!.get(position))
            } else {
                rv.setViewVisibility(R.id.widget_app_image, View.GONE)
            }

            rv.setTextViewText(R.id.widget_app_text, cmsItem.titulo)

            val extras = Bundle()
            // The provider reads this link under EXTRA_ITEM when handling WIDGET_ITEM_CLICK.
            extras.putString(NoticiasAppWidget.EXTRA_ITEM, cmsItem.link)
            val fillInIntent = Intent()
            fillInIntent.putExtras(extras)

            // Completes the template PendingIntent the provider set on the list view.
            rv.setOnClickFillInIntent(R.id.noticias_app_widget_item_container, fillInIntent)
        }

        return rv
    }

    override fun getLoadingView(): RemoteViews? {
        // Null lets the host show its default loading row.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, which is why they are not declared stable.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    private fun parseItem(response: String?): CMSList? {
        // MAX_NEWS_COUNT caps how many items the parsed list holds.
        return UECMSParser.getInstance(UECMSParser.TypeService.JSON, false, false).parseList(response, true, MAX_NEWS_COUNT, null, null)
    }

    private inner class GetCMSListServiceTask : AsyncTask<String, Void, CMSList?>() {

        /**
         * Filled on the background thread and published to mImages only in onPostExecute.
         */
        private var mResultImages: SparseArray<Bitmap>? = null

        override fun onPreExecute() {
            super.onPreExecute()
            val remoteViews = RemoteViews(mContext!!.packageName, R.layout.noticias_app_widget)
            remoteViews.setViewVisibility(R.id.widget_refresh_view, View.GONE)
            remoteViews.setViewVisibility(R.id.widget_progress_view, View.VISIBLE)
            // A partial update changes only these two visibilities and leaves the rest of the
            // widget as it is.
            AppWidgetManager.getInstance(mContext)?.partiallyUpdateAppWidget(mAppWidgetId, remoteViews)
        }

        override fun doInBackground(vararg params: String): CMSList? {
            try {
                // params[0] is indexUrl as passed by onDataSetChanged.
                val response = Connections.getJSONFromURLConnection(mContext!!, params[0], CacheManager.CacheType.VOLATILE, Connections.CachePolicy.MODIFICATION_TIME_CHECK, true)
                val cmsList = parseItem(response)

                // Images downloader
                val bitmaps = SparseArray<Bitmap>()
                if (cmsList != null) {
                    for (i in 0 until cmsList.size()) {
                        val media = cmsList[i].thumbnail

                        if (media != null && media is MultimediaImagen) {
                            // Picasso's get() blocks, so it must stay on this background thread.
                            try {
                                bitmaps.put(i, Picasso.with(mContext).load((media).url).get())
                            } catch (e: IOException) {
                                // A failed image leaves only its own row without a picture.
                            }
                        }
                    }
                }

                mResultImages = bitmaps

                return cmsList
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure yields null, which onPostExecute stores, emptying the list until the
                // next fetch.
                return null
            }
        }

        override fun onPostExecute(result: CMSList?) {
            if (!isCancelled) {
                mWidgetItems = result
                mImages = mResultImages
                creationTime = System.currentTimeMillis()

                if (mContext != null) {
                    // This re-enters onDataSetChanged. The throttle restarts here, so the
                    // re-entry isn't fetched again, and the rows rebind with the new items.
                    AppWidgetManager.getInstance(mContext)?.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.widget_list_view)

                    val widgetView = RemoteViews(mContext.packageName, R.layout.noticias_app_widget)
                    widgetView.setViewVisibility(R.id.widget_refresh_view, View.VISIBLE)
                    widgetView.setViewVisibility(R.id.widget_progress_view, View.GONE)
                    AppWidgetManager.getInstance(mContext)?.partiallyUpdateAppWidget(mAppWidgetId, widgetView)
                }
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            // A cancelled task that has already been replaced by a new one must not bring the
            // refresh button back while that new fetch is still running.
            if (mTask !== this) return
            val remoteViews = RemoteViews(mContext!!.packageName, R.layout.noticias_app_widget)
            remoteViews.setViewVisibility(R.id.widget_refresh_view, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.widget_progress_view, View.GONE)
            AppWidgetManager.getInstance(mContext)?.partiallyUpdateAppWidget(mAppWidgetId, remoteViews)
        }
    }

    companion object {
        /**
         * Upper bound on rows and on image downloads per fetch.
         */
        private const val MAX_NEWS_COUNT = 20

        /** The news index the widget lists; tests point it at a stand-in server. */
        var indexUrl = "https://news-cdn.example/json/index.json"
    }
}
