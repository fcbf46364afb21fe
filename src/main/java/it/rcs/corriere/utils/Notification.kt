/*
 * Groups three string constants under one object for shared reference.
 */
package it.rcs.corriere.utils

object Notification {
    const val OFFERS        = "offerteperte"
    const val EDITORIAL     = "editoriali"
    const val INITIATIVES   = "iniziative"
}
