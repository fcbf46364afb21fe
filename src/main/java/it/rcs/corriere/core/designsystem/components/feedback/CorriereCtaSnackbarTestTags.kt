/*
 * Fixed string tags that UI tests use to find the CTA snackbar's root, message, close button and
 * CTA.
 */
package it.rcs.corriere.core.designsystem.components.feedback

public object CorriereCtaSnackbarTestTags {
    public const val Root: String = "cta-snackbar-root"

    public const val Message: String = "cta-snackbar-message"

    public const val Close: String = "cta-snackbar-close"

    public const val Cta: String = "cta-snackbar-cta"
}
