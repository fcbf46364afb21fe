/*
 * Declares an empty final class with no members.
 */
package it.rcs.corriere.views.podcast.view.home;

public final class PodcastHomeFragmentArgs_IA {
}
