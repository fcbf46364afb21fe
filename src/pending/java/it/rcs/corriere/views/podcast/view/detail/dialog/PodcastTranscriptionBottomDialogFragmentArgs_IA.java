package it.rcs.corriere.views.podcast.view.detail.dialog;

/**
 * Empty final class with no members declared here.
 */
public final class PodcastTranscriptionBottomDialogFragmentArgs_IA {
}
