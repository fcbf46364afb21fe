/*
 * Starts Koin with structureDomainModule, a pinned-sections holder and a decorator that emits one
 * fixed structure. GetHomeSectionsUseCase is then taken from the global context. The holder is
 * shared with the test. On first use the use case writes the initial pin order into it, and it
 * reads back the order the test sets later. Koin is started before each test and stopped after it.
 */
package it.rcs.corriere.core.domain.structure.usecase

import android.app.Application
import it.rcs.corriere.core.data.structure.pinned.PinnedSectionsStateHolder
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.di.structureDomainModule
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home tabs from the structure: fixed tabs first, then the user's pinned tabs in order, at most nine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class HomeSectionsRulesTest {

    /**
     * Positional fields: the id, type section, the upper-cased id as name, a URL built from the
     * id, then the hidden flag and neutral values; fixed and filterBy are passed by name.
     */
    private fun element(id: String?, hidden: Boolean = false, fixed: Boolean = false, filterBy: String? = null, elements: List<StructureElement> = emptyList()) =
        StructureElement(
            id, "section", id?.uppercase(), "https://site.example/$id.json", null, hidden, null, null, null, false, null, null, null, null,
            emptyList(), null, elements, null, null, fixed = fixed, filterBy = filterBy,
        )

    /**
     * The home children mix the cases the rules must sort out: a fixed tab, the all_sections
     * entry, a hidden tab, one with no id, ultime_news with categories, and eleven plain sections
     * s1 to s11.
     */
    private val home = element(
        "home",
        elements = listOf(
            element("primo", fixed = true),
            element("all_sections"),
            element("nascosta", hidden = true),
            element(null),
            element("ultime_news", elements = listOf(element("live", filterBy = "isLive"), element("off", hidden = true), element("firme", filterBy = "author"))),
        ) + (1..11).map { element("s$it") },
    ).copy(type = "home")

    /**
     * One holder per test instance, registered in Koin below, so the test can read what the use
     * case pinned and pin its own order.
     */
    private val pinned = PinnedSectionsStateHolder()

    @Before
    fun setUp() {
        startKoin {
            modules(
                structureDomainModule,
                module {
                    single<PinnedSectionsSource> { pinned }
                    single<StructureLocalDecorator> {
                        object : StructureLocalDecorator {
                            /**
                             * Emits one structure, so first() below takes exactly that structure.
                             */
                            override fun observeStructureWithLocalOverride() = flowOf(StructureConfig("root", "structure", listOf(home), emptyList()))
                        }
                    }
                },
            )
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstStartPinsTheFirstNineEligibleTabsAndTheUsersOrderWinsAfter() = runBlocking {
        val sections: GetHomeSectionsUseCase = get(GetHomeSectionsUseCase::class.java)
        val first = sections().first()
        // Trace: primo comes first as fixed, then nine pinned tabs, ultime_news and s1 to s8.
        // all_sections, nascosta, the null id and s9 to s11 are left out on first start.
        assertEquals(listOf("primo", "ultime_news") + (1..8).map { "s$it" }, first.map { it.id })
        // The fixed tab is not stored in the pinned order; only the nine chosen ids are.
        assertEquals(listOf("ultime_news") + (1..8).map { "s$it" }, pinned.orderedIds.value)
        val ultime = first.single { it.id == "ultime_news" }
        // The hidden category off is dropped, and the filterBy strings map to UltimeNewsFilter
        // values.
        assertEquals(listOf("live" to UltimeNewsFilter.IsLive, "firme" to UltimeNewsFilter.Author), ultime.categories.map { it.id to it.filterBy })
        // A tab with no children has no categories.
        assertEquals(emptyList<Any>(), first.first().categories)

        pinned.replaceOrdered(listOf("s11", "missing", "all_sections", "primo", "nascosta"))
        // The user's order replaces the first one. Missing and hidden ids are dropped, primo stays
        // once at the front as a fixed tab, and all_sections is kept once the user pins it.
        assertEquals(listOf("primo", "s11", "all_sections"), sections().first().map { it.id })
    }
}
