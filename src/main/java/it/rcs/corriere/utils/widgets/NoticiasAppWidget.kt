/*
 * Drives the home-screen news widget from broadcasts: onReceive routes connectivity changes, logo
 * taps, row taps, the refresh button and periodic or system updates. An update rebuilds each
 * widget instance's RemoteViews, binds its list to NoticiasWidgetService through a per-widget
 * intent, writes the last-update text and wires three click PendingIntents that all broadcast back
 * to this provider. creationTime limits rebuilds to one per 10 seconds and is saved to default
 * SharedPreferences, where onConnectionChange reads it to choose the value passed to
 * AlarmUtils.scheduleUpdate. onEnabled and onDisabled clear and schedule alarms through
 * AlarmUtils, and onDisabled also zeroes the saved time.
 */
package it.rcs.corriere.utils.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import android.text.format.DateUtils
import android.widget.RemoteViews

import it.rcs.corriere.R
import it.rcs.corriere.utils.AlarmUtils
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity

/**
 * Implementation of App Widget functionality.
 */
class NoticiasAppWidget : AppWidgetProvider() {

    /**
     * Set to the clock at the start of each rebuild check and each connectivity check; it is only
     * compared, never persisted.
     */
    private var currentTime = 0L
    /**
     * Time of the last accepted rebuild; onUpdate compares against it for the 10-second gate, and
     * it is written to CREATION_TIME_KEY so later broadcasts can read it.
     */
    private var creationTime = 0L

    companion object {
        const val EXTRA_ITEM = "com.gi.elmundo.EXTRA_ITEM"
        const val WIDGET_ITEM_CLICK = "com.gi.elmundo.WIDGET_ITEM_CLICK"
        const val WIDGET_ELMUNDO_CLICK = "com.gi.elmundo.WIDGET_ELMUNDO_CLICK"
        const val UPDATING_TIME = "UPDATING_TIME"
        const val CREATION_TIME_KEY = "CREATION_TIME_KEY"
        const val ANDROID_NET_CONN_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
        const val ACTION_AUTO_UPDATE = "com.gi.elmundo.AUTO_UPDATE"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass already routes the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled; the branches below add this provider's own actions.
        super.onReceive(context, intent)

        if (intent.action != null) {
            when(intent.action) {
                ANDROID_NET_CONN_CONNECTIVITY_CHANGE -> {
                    this.onConnectionChange(context)
                }

                WIDGET_ELMUNDO_CLICK -> {
                    // NEW_TASK is required because the activity is started from a receiver
                    // context, not from an activity.
                    val intent = Intent(context, MainContainerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

                WIDGET_ITEM_CLICK -> {
                    val extras = intent.extras
                    if (extras != null) {
                        val item = extras.getString(EXTRA_ITEM)
                        if (!TextUtils.isEmpty(item)) {
                            val intent = Intent(context, CMSSingleDetailActivity::class.java)
                            // The link under EXTRA_ITEM was merged in from the row's fill-in
                            // intent; CLEAR_TASK together with NEW_TASK makes the detail screen
                            // the only activity in its task.
                            intent.putExtra("arg_url_cms_item", item).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("arg_from", "widget")
                            try {
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                ACTION_AUTO_UPDATE, AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    val extras = intent.extras
                    // Only a refresh tap carries UPDATING_TIME, so only it keeps the gate: if the
                    // views were built at 1,000,000 ms and the tap comes at 1,005,000 ms, the
                    // 5,000 ms gap is not over 10,000 and nothing happens. Every other case resets
                    // to 0, which always passes the gate.
                    creationTime = if (extras != null && extras.containsKey(UPDATING_TIME) && intent.action != AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                        extras.getLong(UPDATING_TIME, 0L)
                    } else {
                        0L
                    }
                    // Rebuilds every instance of this provider, not only the ids named in the
                    // broadcast.
                    onUpdate(context)
                }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        currentTime = System.currentTimeMillis()

        // Strictly greater than 10 seconds: a gap of exactly 10,000 ms still skips the whole
        // rebuild, including the superclass call.
        if (currentTime - creationTime > DateUtils.SECOND_IN_MILLIS * 10) {

            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            creationTime = System.currentTimeMillis()
            // The stored time is what onConnectionChange measures the hour against.
            preferences?.edit()?.putLong(CREATION_TIME_KEY, creationTime)?.apply()

            for (appWidgetId in appWidgetIds) {
                val intent = Intent(context, NoticiasWidgetService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Intent equality ignores extras, so the widget id is encoded into the data URI to
                // keep each instance's service intent distinct rather than sharing one adapter.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

                val rv = RemoteViews(context.packageName, R.layout.noticias_app_widget)
                rv.setRemoteAdapter(R.id.widget_list_view, intent)

                val text = context.getString(R.string.elmundo_widget_last_update_text) + AlarmUtils.getCurrentTime("dd/MM/yyyy HH:mm")
                rv.setTextViewText(R.id.widget_app_update_text, text)

                rv.setEmptyView(R.id.widget_list_view, R.id.widget_empty_view)

                this.setListItemClick(context, appWidgetId, intent, rv)
                this.setRefreshClick(context, rv)
                this.setToMainActivityClick(context, rv)

                // Asks the list's RemoteViewsFactory to reload through onDataSetChanged, which has
                // its own 10-second gate.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view)
                appWidgetManager.updateAppWidget(appWidgetId, rv)
            }

            super.onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    private fun setToMainActivityClick(context: Context, rv: RemoteViews) {
        val clickIntent = Intent(context, NoticiasAppWidget::class.java)
        clickIntent.action = WIDGET_ELMUNDO_CLICK
        // Request code 0 is shared by all three click intents; their different actions keep the
        // PendingIntents separate.
        val toMainActivityPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE)
        rv.setOnClickPendingIntent(R.id.widget_app_logo, toMainActivityPendingIntent)
    }

    private fun setRefreshClick(context: Context, rv: RemoteViews) {
        val clickIntent = Intent(context, NoticiasAppWidget::class.java)
        clickIntent.putExtra(UPDATING_TIME, creationTime)
        clickIntent.action = ACTION_AUTO_UPDATE
        // UPDATE_CURRENT replaces the extra, so the button always carries the creationTime of the
        // latest rebuild, which onReceive then uses for the gate.
        val refreshPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        rv.setOnClickPendingIntent(R.id.widget_refresh_view, refreshPendingIntent)
    }

    private fun setListItemClick(context: Context, appWidgetId: Int, intent: Intent, rv: RemoteViews) {
        val clickIntent = Intent(context, NoticiasAppWidget::class.java)
        clickIntent.action = WIDGET_ITEM_CLICK
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        // Must be mutable so each row's fill-in intent can add EXTRA_ITEM to this template before
        // it is broadcast.
        val clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        rv.setPendingIntentTemplate(R.id.widget_list_view, clickPendingIntent)
    }

    private fun onUpdate(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Looks up every placed instance of this provider class.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context.packageName, this::class.java.name))
        this.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AlarmUtils.clearUpdate(context)
        AlarmUtils.scheduleUpdate(context)
    }

    override fun onDisabled(context: Context) {
        AlarmUtils.clearUpdate(context)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A zero saved time makes the next connectivity check treat the last update as over an
        // hour old.
        preferences.edit().putLong(CREATION_TIME_KEY, 0L).apply()
    }

    private fun onConnectionChange(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeConnection = manager.activeNetworkInfo
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        if (activeConnection != null && activeConnection.isConnectedOrConnecting) {
            this.currentTime = System.currentTimeMillis()
            this.creationTime = preferences.getLong(CREATION_TIME_KEY, 0L)

            val difference = this.currentTime - this.creationTime
            // With last update 20 minutes ago, difference is 1,200,000 ms and the value is
            // 2,400,000 ms, the rest of the hour; past an hour, or with no saved time, it is
            // 11,000 ms.
            val repeatTime = when {
                difference > AlarmManager.INTERVAL_HOUR -> 11000L
                else -> (AlarmManager.INTERVAL_HOUR - difference)
            }

            AlarmUtils.clearUpdate(context)
            AlarmUtils.scheduleUpdate(context, repeatTime)
        } else {
            AlarmUtils.clearUpdate(context)
        }
    }
}
