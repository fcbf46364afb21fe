/*
 * Holds a file-private constant key string for the top-stories featured topic.
 */
package it.rcs.corriere.notifications.preferences

private object FeaturedTopicSubtitleKey {
    const val TOP_STORIES = "sections;;topstories"
}
