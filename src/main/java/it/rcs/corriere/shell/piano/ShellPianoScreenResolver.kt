/*
 * Maps the current destination, active tab and games page to a screen descriptor, or returns null
 * when no screen applies. resolve picks a case by destination type and then by tab; home, audio
 * and section detail go through descriptor with fixed container selector sets. The games case goes
 * through giochiDescriptor, which builds its own page context from a tier and a list of surface
 * bindings. reentryReason separately classifies a navigation between two destinations. The object
 * holds no mutable state; every selector set, binding and context is a constant built once.
 */
package it.rcs.corriere.shell.piano

import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.piano.composer.PianoSelectors
import it.rcs.corriere.core.piano.screen.PianoExecutionReason
import it.rcs.corriere.core.piano.screen.PianoScreenDescriptor
import it.rcs.corriere.core.piano.screen.PianoScreenKey
import it.rcs.corriere.core.piano.screen.PianoSurfaceBinding
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.shell.MainTab
import it.rcs.corriere.shell.isGames
import it.rcs.corriere.shell.isHome

/**
 * Pure mapping from the shell destination graph to Piano screen descriptors.
 */
object ShellPianoScreenResolver {
    /**
     * Only SectionDetail and Main can yield a descriptor; every other destination returns null.
     * For example, Main with a tab whose type is "audio" yields screenId "audio" with only the
     * header selector.
     */
    fun resolve(
        destination: AppDestination,
        activeTab: MainTab?,
        pageContext: PianoPageContext,
        giochiPage: GiochiPianoPage?,
    ): PianoScreenDescriptor? = when (destination) {
        is AppDestination.SectionDetail -> descriptor(
            screenId = "section_detail",
            pageContext = pageContext,
            selectors = SECTION_DETAIL_SELECTORS,
        )
        is AppDestination.Main -> when {
            // The null check comes first so the branches below can read activeTab's properties
            // without a null check.
            activeTab == null -> null
            // Home is checked before audio and games, so a tab that matches more than one branch
            // gets the home descriptor. Home alone adds selector families and a cold-start
            // fallback context.
            activeTab.isHome -> descriptor(
                screenId = "home",
                pageContext = pageContext,
                selectors = HOME_SELECTORS,
                extraContainerFamilies = PianoSelectors.MANINA_FAMILY_PREFIXES,
                coldStartFallbackContext = NATIONAL_HOME_SEED,
            )
            activeTab.type == "audio" -> descriptor(
                screenId = "audio",
                pageContext = pageContext,
                selectors = AUDIO_SELECTORS,
            )
            // The games branch ignores the pageContext argument and builds its own from
            // giochiPage.
            activeTab.isGames -> giochiDescriptor(giochiPage)
            else -> null
        }
        else -> null
    }

    /**
     * Only a move from one Main destination to another counts as TAB_REENTRY. A null previous
     * destination or any other pair gives LEAF_RETURN; for example, SectionDetail to Main gives
     * LEAF_RETURN.
     */
    fun reentryReason(
        previousDestination: AppDestination?,
        currentDestination: AppDestination,
    ): PianoExecutionReason = when {
        previousDestination is AppDestination.Main &&
            currentDestination is AppDestination.Main -> PianoExecutionReason.TAB_REENTRY
        else -> PianoExecutionReason.LEAF_RETURN
    }

    private fun giochiDescriptor(page: GiochiPianoPage?): PianoScreenDescriptor? {
        val shape = when (page) {
            GiochiPianoPage.Home -> GiochiScreenShape(
                tier = "p_0",
                bindings = GIOCHI_HOME_BINDINGS,
                contentUrl = GiochiPianoPage.Home.contentUrl,
            )
            is GiochiPianoPage.Game -> GiochiScreenShape(
                tier = "p_1",
                bindings = GIOCHI_GAME_BINDINGS,
                contentUrl = page.contentUrl,
            )
            // Excluded and a missing page both mean no games descriptor.
            GiochiPianoPage.Excluded, null -> return null
        }
        // Section and page type are fixed for all games pages; only the tier differs, p_0 for the
        // games home and p_1 for a single game.
        val pageContext = PianoPageContext(
            section = GIOCHI_CONTENT_SUBTYPE,
            pageType = GIOCHI_CONTENT_TYPE,
            contentTier = shape.tier,
        )
        // Unlike descriptor, this puts the content URL into the screen key as well as into the
        // descriptor. It leaves expected container selectors empty and describes surfaces through
        // bindings instead.
        return PianoScreenDescriptor(
            screenKey = PianoScreenKey.Shell(
                screenId = "giochi",
                pageContext = pageContext,
                contentUrl = shape.contentUrl,
            ),
            pageContext = pageContext,
            expectedContainerSelectors = emptySet(),
            surfaceBindings = shape.bindings,
            contentUrl = shape.contentUrl,
            catalogType = GIOCHI_WALL_SURFACE,
            trackingSection = "giochi",
        )
    }

    private data class GiochiScreenShape(
        val tier: String,
        val bindings: List<PianoSurfaceBinding>,
        val contentUrl: String,
    )

    /**
     * The key is built from screenId and pageContext only. The family and fallback parameters
     * default to empty and null, so only callers that pass them get them.
     */
    private fun descriptor(
        screenId: String,
        pageContext: PianoPageContext,
        selectors: Set<String>,
        extraContainerFamilies: Set<String> = emptySet(),
        coldStartFallbackContext: PianoPageContext? = null,
    ) = PianoScreenDescriptor(
        screenKey = PianoScreenKey.Shell(screenId, pageContext),
        pageContext = pageContext,
        expectedContainerSelectors = selectors,
        expectedContainerSelectorFamilies = extraContainerFamilies,
        coldStartFallbackContext = coldStartFallbackContext,
    )

    /**
     * Home expects every manina div plus the header and banner containers.
     */
    private val HOME_SELECTORS = PianoSelectors.MANINA_DIVS +
        "piano_header_web_view" +
        "piano_banner_web_view"
    private val AUDIO_SELECTORS = setOf("piano_header_web_view")
    private val SECTION_DETAIL_SELECTORS = setOf("piano_banner_web_view")

    private val GIOCHI_MANINA_BINDING = PianoSurfaceBinding(
        namespace = "piano_web_view",
        containerSelectors = PianoSelectors.GIOCHI_MANINA_DIVS,
    )
    private val GIOCHI_POPUP_BINDING = PianoSurfaceBinding(
        namespace = "piano_giochi_popup",
        containerSelectors = setOf("piano_giochi_popup"),
    )
    /**
     * The games home adds the popup surface to the shared manina binding; a single game uses the
     * manina binding alone.
     */
    private val GIOCHI_HOME_BINDINGS: List<PianoSurfaceBinding> =
        listOf(GIOCHI_MANINA_BINDING, GIOCHI_POPUP_BINDING)
    private val GIOCHI_GAME_BINDINGS: List<PianoSurfaceBinding> =
        listOf(GIOCHI_MANINA_BINDING)

    private const val GIOCHI_CONTENT_SUBTYPE = "sezione_giochi"
    private const val GIOCHI_CONTENT_TYPE = "t_section"
    private const val GIOCHI_WALL_SURFACE = "appcorrieregiochi"

    /**
     * Fallback context for the home screen on cold start, tagged with the free price tier.
     */
    private val NATIONAL_HOME_SEED = PianoPageContext(
        section = "sezione_home",
        pageType = "t_home",
        isHomepage = true,
        contentTier = PriceType.FREE.pianoTag,
    )
}
