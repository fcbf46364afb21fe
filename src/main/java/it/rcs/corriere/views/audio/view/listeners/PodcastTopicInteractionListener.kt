/*
 * Callbacks for opening a podcast item, or a topic section or button by JSON URL.
 */
package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.PodcastItem

interface PodcastTopicInteractionListener {

    fun onPodcastItemClick(podcast: PodcastItem?)

    fun onTopicSectionClick(jsonUrl: String?)

    fun onButtonClick(jsonUrl: String?)
}
