/*
 * Holds one titled page of podcast items, with data-class value equality, and is Java
 * Serializable.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastPageItem(
		val pageTitle: String,
		val podcastItems: List<PodcastItem>
) : Serializable
