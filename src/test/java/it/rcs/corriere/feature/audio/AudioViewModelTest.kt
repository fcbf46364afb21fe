/*
 * Builds AudioViewModel from the audio, structure, page context, tracking and auth Koin modules,
 * with the structure, tracking and auth state bound to in-test objects. It checks how the Audio
 * tab's pills are derived. The structure holds one audio element whose children are the pill
 * candidates. Initialize reads them through StructureLocalDecorator, while SelectPill and
 * SelectFirstNonVirtualPill move selectedPillIndex. An unconfined Main dispatcher lets each
 * event's work finish before the next line reads state.value.
 */
package it.rcs.corriere.feature.audio

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.di.pageContextModule
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.di.authDomainModule
import it.rcs.corriere.core.domain.di.structureDomainModule
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.feature.audio.di.audioModule
import it.rcs.corriere.feature.audio.feed.di.audioFeedPresentationModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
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

/** The Audio tab: its pills come from the structure's audio element, and selection stays in range. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AudioViewModelTest {

    /**
     * Fills StructureElement by position: an element with children gets type audio, one without
     * gets pill. Only id, name, url, the hidden flag and the children are set; every other
     * argument is null, false or empty.
     */
    private fun element(id: String?, name: String?, url: String? = null, hidden: Boolean = false, elements: List<StructureElement> = emptyList()) =
        StructureElement(
            id, if (elements.isEmpty()) "pill" else "audio", name, url, null, hidden, null, null, null, false, null, null, null, null,
            emptyList(), null, elements, null, null,
        )

    /**
     * A root with one audio element and five children: saved-contents with a URL, two entries with
     * feed URLs, one hidden and one with a blank name.
     */
    private val structure = StructureConfig(
        "root", "structure",
        listOf(
            element(
                "audio", "Audio",
                elements = listOf(
                    element("saved-contents", "I tuoi contenuti", url = "https://audio.example/ignored"),
                    element("podcast", "Podcast", url = "https://audio.example/podcast.json"),
                    element("nascosta", "Nascosta", hidden = true),
                    element("senza-nome", " "),
                    element("notizie", "Notizie audio", url = "https://audio.example/news.json"),
                ),
            ),
        ),
        emptyList(),
    )

    @Before
    fun setUp() {
        // Set before Koin builds the ViewModel, so work it launches on Main runs at once inside
        // onEvent.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(
                audioModule, audioFeedPresentationModule, structureDomainModule, pageContextModule, trackingDomainModule, authDomainModule,
                module {
                    single { AuthStateHolder() }
                    // Always emits this fixed structure, so Initialize sees it without waiting.
                    single<StructureLocalDecorator> {
                        object : StructureLocalDecorator {
                            override fun observeStructureWithLocalOverride() = flowOf(structure)
                        }
                    }
                    // Tracking calls do nothing.
                    single<TrackingService> {
                        object : TrackingService {
                            override fun dispatch(event: TrackingEvent) = Unit
                            override fun setUser(userId: String) = Unit
                            override fun clearUser() = Unit
                        }
                    }
                },
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun pillsComeFromTheAudioElementAndTheFirstRealPillIsPickedPastSavedContents() {
        val vm: AudioViewModel = get(AudioViewModel::class.java)
        vm.onEvent(AudioEvent.Initialize)
        val pills = vm.state.value.pills
        // Three of the five children remain: nascosta is hidden and senza-nome has a blank name,
        // so both are dropped.
        assertEquals(listOf("saved-contents", "podcast", "notizie"), pills.map { it.id })
        // saved-contents has no feedUrl even though its element carries a URL.
        assertEquals(listOf(null, "https://audio.example/podcast.json", "https://audio.example/news.json"), pills.map { it.feedUrl })

        // Index 7 is past the three pills, so the selection stays at 0.
        vm.onEvent(AudioEvent.SelectPill(7))
        assertEquals(0, vm.state.value.selectedPillIndex)
        // Skips saved-contents at index 0 and lands on podcast at 1.
        vm.onEvent(AudioEvent.SelectFirstNonVirtualPill)
        assertEquals(1, vm.state.value.selectedPillIndex)
        // An in-range index is taken as it is.
        vm.onEvent(AudioEvent.SelectPill(2))
        assertEquals(2, vm.state.value.selectedPillIndex)
    }
}
