/*
 * Closed set of audio save events. resolveTexts maps each one to snackbar texts.
 */
package it.rcs.corriere.core.designsystem.components.feedback

/**
 * Kinds of CTA snackbar events.
 */
public sealed class CtaSnackbarKind {
    public data object AudioEpisodeSaved : CtaSnackbarKind()
    public data object AudioEpisodeRemoved : CtaSnackbarKind()
    public data object AudioSaveFailed : CtaSnackbarKind()
}
