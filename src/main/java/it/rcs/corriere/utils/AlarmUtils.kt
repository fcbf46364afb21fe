/*
 * Schedules and cancels an inexact repeating wall-clock alarm that broadcasts an auto-update
 * action to the NoticiasAppWidget receiver. It also formats the current time. Scheduling and
 * clearing both build an equal PendingIntent, which lets the alarm manager treat them as the same
 * alarm.
 */
package it.rcs.corriere.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import it.rcs.corriere.utils.widgets.NoticiasAppWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A helper class to update the widget
 */
object AlarmUtils {
    /**
     * Alarm schedule interval time: 1 hour
     */
    const val DEFAULT_INTERVAL_TIME = 1000 * 60 * 60

    /**
     * Alarm initial start time
     */
    const val INITIAL_INTERVAL_TIME = 1000 * 11

    @JvmOverloads
    fun scheduleUpdate(context: Context?, delta: Long = INITIAL_INTERVAL_TIME.toLong()) {
        val alarmMgr =
            context?.applicationContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = getAlarmIntent(context!!.applicationContext)
        alarmMgr.cancel(alarmIntent)
        alarmMgr.setInexactRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + delta,
            DEFAULT_INTERVAL_TIME.toLong(),
            alarmIntent
        )
    }

    /**
     * Get alarm intent
     *
     * @param context context
     * @return pending intent
     */
    private fun getAlarmIntent(context: Context): PendingIntent {
        val intent = Intent(context.applicationContext, NoticiasAppWidget::class.java).apply {
            action = "com.gi.elmundo.AUTO_UPDATE"
        }
        // Using request code 0 with the same explicit target and action makes each call produce an
        // equal PendingIntent, which is what lets cancel find the scheduled alarm.
        return PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun clearUpdate(context: Context) {
        val alarmMgr =
            context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.cancel(getAlarmIntent(context.applicationContext))
    }

    /**
     * Uses the default locale and time zone. For example, the pattern "HH:mm" at five past nine
     * gives "09:05".
     */
    fun getCurrentTime(timeformat: String): String {
        val fmt = SimpleDateFormat(timeformat, Locale.getDefault())
        return fmt.format(Date())
    }
}
