/*
 * File-private constants: a log tag and the comma separator for CSV text.
 */
@file:JvmName("NotificationPreferencesViewModelKt")

package it.rcs.corriere.notifications.preferences

private const val TAG = "NotifPrefVM"

private const val CSV_SEPARATOR = ","
