/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package it.rcs.corriere.views.audio.view.detail.dialog;

public final class PodcastTranscriptionBottomDialogFragmentArgs_IA {
}
