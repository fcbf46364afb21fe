/*
 * Holds fixed FCM topic names as compile-time constants for shared use.
 */
package it.rcs.corriere.core.domain.notifications.fcm

object FcmReservedTopics {
    const val GLOBAL_BROADCAST = "android_all_v3"
    const val TOP_STORIES = "sections__topstories"
}
