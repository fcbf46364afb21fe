/*
 * Declares an empty final class with no members or behaviour.
 */
package it.rcs.corriere.views.audio.view.detail;

public final class OtherSerieEpisodesFragmentArgs_IA {
}
