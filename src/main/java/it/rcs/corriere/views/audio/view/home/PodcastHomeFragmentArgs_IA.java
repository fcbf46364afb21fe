/*
 * Empty final class with no fields or methods.
 */
package it.rcs.corriere.views.audio.view.home;

public final class PodcastHomeFragmentArgs_IA {

}
