/*
 * Exposes the app's text styles to Compose code in two ways: a fixed Material 3 `Typography` built
 * from the `standard` resolved set, and a long run of extension properties that each return one
 * named style from whatever `CorriereResolvedTypography` the composition currently provides. The
 * extension getters ignore the `Typography` they are called on and read the composition local, so
 * `MaterialTheme.typography.x` and `CorriereTypography.x` yield the same style in the same place.
 * Because each getter is `@Composable`, styles can only be read while composing, and every call
 * site follows whichever provider is nearest above it.
 */
package it.rcs.corriere.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereResolvedTypography
import it.rcs.corriere.core.designsystem.theme.textscale.LocalCorriereTypography

/**
 * Computed once, when this file's top-level properties are first initialized, and always taken
 * from `standard` rather than from the composition local. If it is handed to `MaterialTheme`, the
 * built-in Material slots keep the `standard` values even where a different set is provided, while
 * the extension properties below follow the provided set.
 */
val CorriereTypography: Typography =
    CorriereResolvedTypography.standard.material

/**
 * Accedono al [CorriereResolvedTypography] corrente tramite [LocalCorriereTypography].
 */
val Typography.splashTagline: TextStyle
    /**
     * The receiver is never used, so the result depends only on the nearest provider of
     * `LocalCorriereTypography`, not on which `Typography` instance the property is read from. For
     * example, with a custom set provided around a subtree,
     * `MaterialTheme.typography.splashTagline` inside that subtree returns the custom set's style.
     */
    @Composable get() = LocalCorriereTypography.current.splashTagline

val Typography.occhiello: TextStyle
    @Composable get() = LocalCorriereTypography.current.occhiello

val Typography.occhielloBoldItalic: TextStyle
    @Composable get() = LocalCorriereTypography.current.occhielloBoldItalic

val Typography.hotTopics: TextStyle
    @Composable get() = LocalCorriereTypography.current.hotTopics

val Typography.didascalia: TextStyle
    @Composable get() = LocalCorriereTypography.current.didascalia

val Typography.compactCardOcchiello: TextStyle
    @Composable get() = LocalCorriereTypography.current.compactCardOcchiello

val Typography.occhielloRest: TextStyle
    @Composable get() = LocalCorriereTypography.current.occhielloRest

val Typography.introTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.introTitle

val Typography.sheetTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.sheetTitle

val Typography.authFieldError: TextStyle
    @Composable get() = LocalCorriereTypography.current.authFieldError

/**
 * No getter caches its value; each read looks up `.current`, so a style read in one composition
 * can differ from the next if the provided set changes.
 */
val Typography.sansBody: TextStyle
    @Composable get() = LocalCorriereTypography.current.sansBody

val Typography.buttonLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.buttonLabel

val Typography.calloutBody: TextStyle
    @Composable get() = LocalCorriereTypography.current.calloutBody

val Typography.navigationTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.navigationTitle

val Typography.editorialSectionTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.editorialSectionTitle

val Typography.infoCaption: TextStyle
    @Composable get() = LocalCorriereTypography.current.infoCaption

val Typography.chipLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.chipLabel

val Typography.sectionHeader: TextStyle
    @Composable get() = LocalCorriereTypography.current.sectionHeader

val Typography.sectionTabLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.sectionTabLabel

val Typography.sectionTabLabelSelected: TextStyle
    @Composable get() = LocalCorriereTypography.current.sectionTabLabelSelected

val Typography.featureCardTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.featureCardTitle

val Typography.framedCardTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.framedCardTitle

val Typography.videoOverlayTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.videoOverlayTitle

val Typography.feedOpeningTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.feedOpeningTitle

val Typography.feedSignature: TextStyle
    @Composable get() = LocalCorriereTypography.current.feedSignature

val Typography.feedRelatedTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.feedRelatedTitle

val Typography.feedRelatedSignature: TextStyle
    @Composable get() = LocalCorriereTypography.current.feedRelatedSignature

val Typography.feedCompactTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.feedCompactTitle

/**
 * Adding a style takes two matching steps: a property on `CorriereResolvedTypography` and an
 * extension here with the same name. Without the extension, callers would have to read
 * `LocalCorriereTypography.current` directly.
 */
val Typography.errorStateTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.errorStateTitle

val Typography.pillLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.pillLabel

val Typography.breakingNewsLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.breakingNewsLabel

val Typography.breakingNewsTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.breakingNewsTitle

val Typography.collectionCardTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.collectionCardTitle

val Typography.emptyStateTagline: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateTagline

val Typography.emptyStateTaglineLarge: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateTaglineLarge

val Typography.emptyStateBody: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateBody

val Typography.bookmarkTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.bookmarkTitle

val Typography.collectionItemTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.collectionItemTitle

val Typography.articleHeaderTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleHeaderTitle

/**
 * These are extension properties, so they do not appear on `Typography` itself. Files that use
 * them through `MaterialTheme.typography` must import each one from this package.
 */
val Typography.articleBody: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleBody

val Typography.articleParagraph: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleParagraph

val Typography.articleParagraphTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleParagraphTitle

val Typography.articleFooterMeta: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleFooterMeta

val Typography.liveUpdateEyebrow: TextStyle
    @Composable get() = LocalCorriereTypography.current.liveUpdateEyebrow

val Typography.liveUpdateTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.liveUpdateTitle

val Typography.articlePodcastBlockTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.articlePodcastBlockTitle

val Typography.videoWallMastheadTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.videoWallMastheadTitle

val Typography.podcastBandHeaderTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.podcastBandHeaderTitle

val Typography.audioSeriesHeaderTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.audioSeriesHeaderTitle

val Typography.audioPlayerExpandedTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.audioPlayerExpandedTitle

val Typography.audioPodcastBody: TextStyle
    @Composable get() = LocalCorriereTypography.current.audioPodcastBody

val Typography.audioEpisodeHeader: TextStyle
    @Composable get() = LocalCorriereTypography.current.audioEpisodeHeader

val Typography.audioSeriesDescription: TextStyle
    @Composable get() = LocalCorriereTypography.current.audioSeriesDescription

val Typography.myContentsSectionHeading: TextStyle
    @Composable get() = LocalCorriereTypography.current.myContentsSectionHeading

val Typography.videoWallMastheadLink: TextStyle
    @Composable get() = LocalCorriereTypography.current.videoWallMastheadLink

val Typography.sectionLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.sectionLabel

val Typography.settingsSectionHeader: TextStyle
    @Composable get() = LocalCorriereTypography.current.settingsSectionHeader

/**
 * Kotlin always picks a member over an extension with the same name. An extension named like a
 * Material 3 member, such as `bodyMedium` or `titleMedium`, would be silently shadowed and never
 * called through dot syntax.
 */
val Typography.didascaliaFeed: TextStyle
    @Composable get() = LocalCorriereTypography.current.didascaliaFeed

val Typography.bottomNavLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.bottomNavLabel

val Typography.adSlotLabel: TextStyle
    @Composable get() = LocalCorriereTypography.current.adSlotLabel

val Typography.askExpertTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.askExpertTitle

val Typography.articleHeroCaption: TextStyle
    @Composable get() = LocalCorriereTypography.current.articleHeroCaption

val Typography.authPromptTitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.authPromptTitle

val Typography.authPromptSubtitle: TextStyle
    @Composable get() = LocalCorriereTypography.current.authPromptSubtitle

/**
 * The `Reading` suffix keeps this name distinct from Material's `bodyMedium` member, so the
 * extension is the one that actually resolves.
 */
val Typography.bodyMediumReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.bodyMediumReading

/**
 * Same naming rule as above: `bodyLarge` is a Material member, so the extension needs the distinct
 * name `bodyLargeReading` to be reachable.
 */
val Typography.bodyLargeReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.bodyLargeReading

val Typography.occhielloRestReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.occhielloRestReading

val Typography.emptyStateTaglineReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateTaglineReading

val Typography.emptyStateTaglineLargeReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateTaglineLargeReading

val Typography.emptyStateBodyReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.emptyStateBodyReading

/**
 * The style is returned exactly as the resolved set holds it. Callers that need a variant should
 * derive one with `copy` or `merge` rather than change the shared set.
 */
val Typography.dialogDescription: TextStyle
    @Composable get() = LocalCorriereTypography.current.dialogDescription

/**
 * Like `bodyMediumReading`, this name avoids Material's `titleMedium` member. If it were dropped,
 * callers reading `titleMedium` would get Material's slot from whatever `Typography` is in scope
 * instead of the provided style.
 */
val Typography.titleMediumReading: TextStyle
    @Composable get() = LocalCorriereTypography.current.titleMediumReading
