/*
 * Derives FIXED-role variants of seven shared tokens by calling narrowedTo on each, and exposes
 * them as extension properties on CorriereTextTokens. narrowedTo keeps the base style and rebuilds
 * each step through limitToRole against the standard size. If a source token's role cannot narrow
 * to FIXED, it throws when this file's properties are first initialized.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

/**
 * A source token already in the FIXED role comes back as the same instance, unchanged.
 */
private val TITLE_MEDIUM_FIXED = CorriereTextTokens.titleMedium.narrowedTo(TextRole.FIXED)
private val BODY_MEDIUM_FIXED = CorriereTextTokens.bodyMedium.narrowedTo(TextRole.FIXED)
private val BODY_SMALL_FIXED = CorriereTextTokens.bodySmall.narrowedTo(TextRole.FIXED)
private val LABEL_LARGE_FIXED = CorriereTextTokens.labelLarge.narrowedTo(TextRole.FIXED)
private val LABEL_MEDIUM_FIXED = CorriereTextTokens.labelMedium.narrowedTo(TextRole.FIXED)
private val PILL_LABEL_FIXED = CorriereTextTokens.pillLabel.narrowedTo(TextRole.FIXED)
private val COLLECTION_ITEM_TITLE_FIXED = CorriereTextTokens.collectionItemTitle.narrowedTo(TextRole.FIXED)

val CorriereTextTokens.titleMediumFixed: CorriereTextToken get() = TITLE_MEDIUM_FIXED
val CorriereTextTokens.bodyMediumFixed: CorriereTextToken get() = BODY_MEDIUM_FIXED
val CorriereTextTokens.bodySmallFixed: CorriereTextToken get() = BODY_SMALL_FIXED
val CorriereTextTokens.labelLargeFixed: CorriereTextToken get() = LABEL_LARGE_FIXED
val CorriereTextTokens.labelMediumFixed: CorriereTextToken get() = LABEL_MEDIUM_FIXED
val CorriereTextTokens.pillLabelFixed: CorriereTextToken get() = PILL_LABEL_FIXED
val CorriereTextTokens.collectionItemTitleFixed: CorriereTextToken get() = COLLECTION_ITEM_TITLE_FIXED
