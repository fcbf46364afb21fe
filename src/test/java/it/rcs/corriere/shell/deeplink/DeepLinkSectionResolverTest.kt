/*
 * Resolves section deep links against a small fixed structure. DeepLinkResolver parses each link
 * into a Section destination, and DeepLinkSectionResolver turns its section id into at most one
 * event, passed to events::add. The resolver is built from the section logic, a SectionUrlResolver
 * over Structure, and that callback. Tab aliases select a tab, a native element opens its section
 * detail, and a bridged_webview element opens the editorial web view. An unknown id, or an element
 * of an unsupported type such as widget, emits nothing.
 */
package it.rcs.corriere.shell.deeplink

import android.app.Application
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.deeplink.model.DeepLinkDestination
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkResolver
import it.rcs.corriere.core.domain.deeplink.usecase.SectionDeepLinkResolverLogic
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.SectionUrlResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Section links: a section id opens its home tab, its native section page or its web section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkSectionResolverTest {

    /**
     * Builds an element with every optional field empty and the id, first letter upper-cased, as
     * its name. For example cronaca becomes Cronaca, the title the expected events carry.
     */
    private fun element(id: String, type: String, url: String?, children: List<StructureElement> = emptyList()) =
        StructureElement(
            id = id, type = type, name = id.replaceFirstChar(Char::uppercase), url = url, icon = null, isHidden = false,
            defaultSelected = null, tabSelectorColor = null, tintColor = null, showSeparator = false, tutorial = null,
            message = null, menuReferenceId = null, header = null, overrides = emptyList(), validPids = null,
            elements = children, options = null, infoText = null,
        )

    /**
     * A home element whose children are the sections links can reach. cronaca's URL has a space on
     * each side, but the expected event carries it without them.
     */
    private val structure = StructureConfig(
        "s", null,
        listOf(element("home", "home", "https://n.example/hp.json", listOf(
            element("cronaca", "native", " https://n.example/cronaca.json "),
            element("ebook", "bridged_webview", "https://n.example/ebook"),
            element("meteo", "widget", "https://n.example/meteo"),
        ))),
        emptyList(),
    )

    private val events = mutableListOf<AppNavigationEvent>()
    private val resolver = DeepLinkSectionResolver(SectionDeepLinkResolverLogic(), SectionUrlResolver(Structure(structure)), events::add)

    /**
     * Clearing events first means the result holds only this link's events. The cast fails if the
     * link does not parse as a section.
     */
    private fun open(link: String): List<AppNavigationEvent> = runBlocking {
        events.clear()
        val destination = DeepLinkResolver().resolve(link) as DeepLinkDestination.Section
        resolver.resolve(destination.sectionId)
        events.toList()
    }

    @Test
    fun tabAliasesSelectTheTab() {
        // Podcast maps to the audio tab and homepage to home, neither matching its tab id letter
        // for letter.
        assertEquals(listOf(AppNavigationEvent.RequestSelectSectionTab("audio")), open("corappnews://section/Podcast"))
        assertEquals(listOf(AppNavigationEvent.RequestSelectSectionTab("home")), open("corappnews://section/homepage"))
    }

    @Test
    fun nativeSectionOpensSectionDetail() {
        assertEquals(
            listOf(AppNavigationEvent.NavigateToSectionDetail("https://n.example/cronaca.json", "cronaca", "Cronaca")),
            open("corappnews://section/Cronaca"),
        )
    }

    @Test
    fun bridgedSectionOpensEditorialWebView() {
        assertEquals(
            listOf(AppNavigationEvent.NavigateToInternalWebView("https://n.example/ebook", WebViewGatingMode.EDITORIAL, "Ebook")),
            open("corappnews://section/books"),
        )
    }

    @Test
    fun unknownOrUnsupportedSectionNavigatesNowhere() {
        // sconosciuta matches no element. meteo matches one of type widget, which leads nowhere.
        assertEquals(emptyList<AppNavigationEvent>(), open("corappnews://section/sconosciuta"))
        assertEquals(emptyList<AppNavigationEvent>(), open("corappnews://section/meteo"))
    }

    /**
     * Every structure read returns the fixed config; the master is never cached, its flow emits
     * null, and fetching it fails.
     */
    private class Structure(private val structure: StructureConfig) : BootstrapRepository {
        override suspend fun fetchMaster(masterUrl: String): Result<MasterConfig> = Result.failure(UnsupportedOperationException())
        override suspend fun fetchStructure(structureUrl: String): Result<StructureConfig> = Result.success(structure)
        override fun observeMaster(): Flow<MasterConfig?> = flowOf(null)
        override fun observeStructure(): Flow<StructureConfig?> = flowOf(structure)
        override suspend fun getCachedMaster(): MasterConfig? = null
        override suspend fun getCachedStructure(): StructureConfig = structure
    }
}
