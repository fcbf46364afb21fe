/*
 * Groups two string constants in an object visible only within this file.
 */
package it.rcs.corriere.notifications.preferences

private object TopicCategoryIconKey {
    const val PODCAST = "podcast"
    const val SIGNATURES = "signatures"
}
