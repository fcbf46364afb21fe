/*
 * Turns a text size preference and a screen density into a fixed set of Compose text styles for
 * the Corriere theme. The private constructor receives a function that maps a CorriereTextToken to
 * a TextStyle. The init block calls that function once per style, filling a Material 3 Typography
 * and 72 app-specific fields, and nothing is recomputed after construction. Only the companion
 * builds instances: resolve(preference, density) runs token.resolve for each token, while
 * resolve(scaling, density) chooses between that path and the shared standard instance. A new
 * preference or density therefore needs a new call to resolve, since an existing instance never
 * changes.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference

/**
 * Scala tipografica risolta per il tema corrente.
 */
class CorriereResolvedTypography private constructor(resolveToken: (CorriereTextToken) -> TextStyle) {

    /** Typography base di Material 3. */
    val material: Typography

    /**
     * These are the app-specific styles beyond the Material slots. Each val here must be assigned
     * exactly once in init below, so adding a field without its matching resolveToken line there
     * will not compile. Every value is fixed at construction, so repeated reads return the same
     * TextStyle object without any new resolution.
     */
    val splashTagline: TextStyle
    val occhiello: TextStyle
    val occhielloBoldItalic: TextStyle
    val hotTopics: TextStyle
    val didascalia: TextStyle
    val compactCardOcchiello: TextStyle
    val occhielloRest: TextStyle
    val introTitle: TextStyle
    val sheetTitle: TextStyle
    val authFieldError: TextStyle
    val sansBody: TextStyle
    val buttonLabel: TextStyle
    val calloutBody: TextStyle
    val navigationTitle: TextStyle
    val editorialSectionTitle: TextStyle
    val infoCaption: TextStyle
    val chipLabel: TextStyle
    val sectionHeader: TextStyle
    val sectionTabLabel: TextStyle
    val sectionTabLabelSelected: TextStyle
    val featureCardTitle: TextStyle
    val framedCardTitle: TextStyle
    val videoOverlayTitle: TextStyle
    val feedOpeningTitle: TextStyle
    val feedSignature: TextStyle
    val feedRelatedTitle: TextStyle
    val feedRelatedSignature: TextStyle
    val feedCompactTitle: TextStyle
    val errorStateTitle: TextStyle
    val pillLabel: TextStyle
    val breakingNewsLabel: TextStyle
    val breakingNewsTitle: TextStyle
    val collectionCardTitle: TextStyle
    val emptyStateTagline: TextStyle
    val emptyStateTaglineLarge: TextStyle
    val emptyStateBody: TextStyle
    val bookmarkTitle: TextStyle
    val collectionItemTitle: TextStyle
    val articleHeaderTitle: TextStyle
    val articleBody: TextStyle
    val articleParagraph: TextStyle
    val articleParagraphTitle: TextStyle
    val articleFooterMeta: TextStyle
    val liveUpdateEyebrow: TextStyle
    val liveUpdateTitle: TextStyle
    val articlePodcastBlockTitle: TextStyle
    val videoWallMastheadTitle: TextStyle
    val podcastBandHeaderTitle: TextStyle
    val audioSeriesHeaderTitle: TextStyle
    val audioPlayerExpandedTitle: TextStyle
    val audioPodcastBody: TextStyle
    val audioEpisodeHeader: TextStyle
    val audioSeriesDescription: TextStyle
    val myContentsSectionHeading: TextStyle
    val videoWallMastheadLink: TextStyle
    val sectionLabel: TextStyle
    val settingsSectionHeader: TextStyle
    val didascaliaFeed: TextStyle
    val bottomNavLabel: TextStyle
    val adSlotLabel: TextStyle
    val askExpertTitle: TextStyle
    val articleHeroCaption: TextStyle
    val authPromptTitle: TextStyle
    val authPromptSubtitle: TextStyle
    val bodyMediumReading: TextStyle
    val bodyLargeReading: TextStyle
    val titleMediumReading: TextStyle
    val occhielloRestReading: TextStyle
    val emptyStateTaglineReading: TextStyle
    val emptyStateTaglineLargeReading: TextStyle
    val emptyStateBodyReading: TextStyle
    val dialogDescription: TextStyle

    /**
     * The init block runs resolveToken eagerly for every style: 15 Material slots plus 72 fields,
     * so one construction makes 87 resolver calls. The resolver is only a constructor parameter,
     * not a property, so it is not kept once init finishes and later reads never reach it.
     */
    init {
        // Each Material 3 slot is filled from the token with the same name. Anything reading this
        // Typography therefore follows the same preference and density as the custom fields below.
        material = Typography(
            displayLarge = resolveToken(CorriereTextTokens.displayLarge),
            displayMedium = resolveToken(CorriereTextTokens.displayMedium),
            displaySmall = resolveToken(CorriereTextTokens.displaySmall),
            headlineLarge = resolveToken(CorriereTextTokens.headlineLarge),
            headlineMedium = resolveToken(CorriereTextTokens.headlineMedium),
            headlineSmall = resolveToken(CorriereTextTokens.headlineSmall),
            titleLarge = resolveToken(CorriereTextTokens.titleLarge),
            titleMedium = resolveToken(CorriereTextTokens.titleMedium),
            titleSmall = resolveToken(CorriereTextTokens.titleSmall),
            bodyLarge = resolveToken(CorriereTextTokens.bodyLarge),
            bodyMedium = resolveToken(CorriereTextTokens.bodyMedium),
            bodySmall = resolveToken(CorriereTextTokens.bodySmall),
            labelLarge = resolveToken(CorriereTextTokens.labelLarge),
            labelMedium = resolveToken(CorriereTextTokens.labelMedium),
            labelSmall = resolveToken(CorriereTextTokens.labelSmall),
        )

        // These assignments follow the declaration order above. Each call passes only its own
        // token, and no earlier result is fed into a later call, so reordering these lines does
        // not change what the resolver receives.
        splashTagline = resolveToken(CorriereTextTokens.splashTagline)
        occhiello = resolveToken(CorriereTextTokens.occhiello)
        occhielloBoldItalic = resolveToken(CorriereTextTokens.occhielloBoldItalic)
        hotTopics = resolveToken(CorriereTextTokens.hotTopics)
        didascalia = resolveToken(CorriereTextTokens.didascalia)
        compactCardOcchiello = resolveToken(CorriereTextTokens.compactCardOcchiello)
        occhielloRest = resolveToken(CorriereTextTokens.occhielloRest)
        introTitle = resolveToken(CorriereTextTokens.introTitle)
        sheetTitle = resolveToken(CorriereTextTokens.sheetTitle)
        authFieldError = resolveToken(CorriereTextTokens.authFieldError)
        sansBody = resolveToken(CorriereTextTokens.sansBody)
        buttonLabel = resolveToken(CorriereTextTokens.buttonLabel)
        calloutBody = resolveToken(CorriereTextTokens.calloutBody)
        navigationTitle = resolveToken(CorriereTextTokens.navigationTitle)
        editorialSectionTitle = resolveToken(CorriereTextTokens.editorialSectionTitle)
        infoCaption = resolveToken(CorriereTextTokens.infoCaption)
        chipLabel = resolveToken(CorriereTextTokens.chipLabel)
        sectionHeader = resolveToken(CorriereTextTokens.sectionHeader)
        sectionTabLabel = resolveToken(CorriereTextTokens.sectionTabLabel)
        sectionTabLabelSelected = resolveToken(CorriereTextTokens.sectionTabLabelSelected)
        featureCardTitle = resolveToken(CorriereTextTokens.featureCardTitle)
        framedCardTitle = resolveToken(CorriereTextTokens.framedCardTitle)
        videoOverlayTitle = resolveToken(CorriereTextTokens.videoOverlayTitle)
        feedOpeningTitle = resolveToken(CorriereTextTokens.feedOpeningTitle)
        feedSignature = resolveToken(CorriereTextTokens.feedSignature)
        feedRelatedTitle = resolveToken(CorriereTextTokens.feedRelatedTitle)
        feedRelatedSignature = resolveToken(CorriereTextTokens.feedRelatedSignature)
        feedCompactTitle = resolveToken(CorriereTextTokens.feedCompactTitle)
        errorStateTitle = resolveToken(CorriereTextTokens.errorStateTitle)
        pillLabel = resolveToken(CorriereTextTokens.pillLabel)
        breakingNewsLabel = resolveToken(CorriereTextTokens.breakingNewsLabel)
        breakingNewsTitle = resolveToken(CorriereTextTokens.breakingNewsTitle)
        collectionCardTitle = resolveToken(CorriereTextTokens.collectionCardTitle)
        emptyStateTagline = resolveToken(CorriereTextTokens.emptyStateTagline)
        emptyStateTaglineLarge = resolveToken(CorriereTextTokens.emptyStateTaglineLarge)
        emptyStateBody = resolveToken(CorriereTextTokens.emptyStateBody)
        bookmarkTitle = resolveToken(CorriereTextTokens.bookmarkTitle)
        collectionItemTitle = resolveToken(CorriereTextTokens.collectionItemTitle)
        articleHeaderTitle = resolveToken(CorriereTextTokens.articleHeaderTitle)
        articleBody = resolveToken(CorriereTextTokens.articleBody)
        articleParagraph = resolveToken(CorriereTextTokens.articleParagraph)
        articleParagraphTitle = resolveToken(CorriereTextTokens.articleParagraphTitle)
        articleFooterMeta = resolveToken(CorriereTextTokens.articleFooterMeta)
        liveUpdateEyebrow = resolveToken(CorriereTextTokens.liveUpdateEyebrow)
        liveUpdateTitle = resolveToken(CorriereTextTokens.liveUpdateTitle)
        articlePodcastBlockTitle = resolveToken(CorriereTextTokens.articlePodcastBlockTitle)
        videoWallMastheadTitle = resolveToken(CorriereTextTokens.videoWallMastheadTitle)
        podcastBandHeaderTitle = resolveToken(CorriereTextTokens.podcastBandHeaderTitle)
        audioSeriesHeaderTitle = resolveToken(CorriereTextTokens.audioSeriesHeaderTitle)
        audioPlayerExpandedTitle = resolveToken(CorriereTextTokens.audioPlayerExpandedTitle)
        audioPodcastBody = resolveToken(CorriereTextTokens.audioPodcastBody)
        audioEpisodeHeader = resolveToken(CorriereTextTokens.audioEpisodeHeader)
        audioSeriesDescription = resolveToken(CorriereTextTokens.audioSeriesDescription)
        myContentsSectionHeading = resolveToken(CorriereTextTokens.myContentsSectionHeading)
        videoWallMastheadLink = resolveToken(CorriereTextTokens.videoWallMastheadLink)
        sectionLabel = resolveToken(CorriereTextTokens.sectionLabel)
        settingsSectionHeader = resolveToken(CorriereTextTokens.settingsSectionHeader)
        didascaliaFeed = resolveToken(CorriereTextTokens.didascaliaFeed)
        bottomNavLabel = resolveToken(CorriereTextTokens.bottomNavLabel)
        adSlotLabel = resolveToken(CorriereTextTokens.adSlotLabel)
        askExpertTitle = resolveToken(CorriereTextTokens.askExpertTitle)
        articleHeroCaption = resolveToken(CorriereTextTokens.articleHeroCaption)
        authPromptTitle = resolveToken(CorriereTextTokens.authPromptTitle)
        authPromptSubtitle = resolveToken(CorriereTextTokens.authPromptSubtitle)
        bodyMediumReading = resolveToken(CorriereTextTokens.bodyMediumReading)
        bodyLargeReading = resolveToken(CorriereTextTokens.bodyLargeReading)
        titleMediumReading = resolveToken(CorriereTextTokens.titleMediumReading)
        occhielloRestReading = resolveToken(CorriereTextTokens.occhielloRestReading)
        emptyStateTaglineReading = resolveToken(CorriereTextTokens.emptyStateTaglineReading)
        emptyStateTaglineLargeReading = resolveToken(CorriereTextTokens.emptyStateTaglineLargeReading)
        emptyStateBodyReading = resolveToken(CorriereTextTokens.emptyStateBodyReading)
        dialogDescription = resolveToken(CorriereTextTokens.dialogDescription)
    }

    /**
     * The constructor is private, so every instance comes from resolve, including standard.
     * standard is built once, when the companion is first initialized, with
     * TextSizePreference.DEFAULT and Density(1f, 1f), meaning density 1 and font scale 1. It is
     * the shared instance handed out whenever scaling is disabled.
     */
    companion object {

        /** Tipografia standard: preferenza predefinita con densita unitaria. */
        val standard: CorriereResolvedTypography = resolve(TextSizePreference.DEFAULT, Density(1f, 1f))

        /**
         * The lambda captures preference and density, so every token of the new instance resolves
         * against the same pair. Each call builds a fresh instance, and nothing here caches
         * results by preference or density.
         */
        fun resolve(preference: TextSizePreference, density: Density): CorriereResolvedTypography =
            CorriereResolvedTypography { token -> token.resolve(preference, density) }

        /**
         * This chooses between the shared default and a freshly resolved scale. For example,
         * resolve(TextScaling.Disabled, Density(3f, 1.5f)) returns standard, which was resolved at
         * density 1 and font scale 1, and the given density is ignored. With an Enabled value
         * whose preference is p, the same density leads to resolve(p, Density(3f, 1.5f)). The when
         * has no else branch, so a new TextScaling subtype will not compile until it is handled
         * here.
         */
        fun resolve(scaling: TextScaling, density: Density): CorriereResolvedTypography =
            when (scaling) {
                // This branch returns the same object on every call, so identity checks between
                // disabled results hold and no resolver work is repeated.
                TextScaling.Disabled -> standard
                is TextScaling.Enabled -> resolve(scaling.preference, density)
            }
    }
}
