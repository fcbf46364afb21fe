package it.rcs.corriere.core.designsystem.components.feedback

/**
 * Texts already resolved from Android resources.
 * `ctaLabel = null` means no CTA.
 */
public data class CtaSnackbarTexts(
    public val message: String,
    public val ctaLabel: String?,
)
