/*
 * Runs the all-sections view model, as its presentation, domain, tracking and auth Koin modules
 * build it, against a repository backed by a replaying shared flow that each test emits into. Each
 * emitted result goes straight into the view model's state under the unconfined Main dispatcher,
 * so assertions can follow emissions at once. Every tracking event is recorded in a list, so tests
 * can count the events that activation and section taps send.
 */
package it.rcs.corriere.feature.home.allsections

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection
import it.rcs.corriere.core.domain.allsections.repository.AllSectionsRepository
import it.rcs.corriere.core.domain.di.allSectionsDomainModule
import it.rcs.corriere.core.domain.di.authDomainModule
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.feature.home.allsections.di.allSectionsModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** All-sections index through the view model the app's Koin modules build. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AllSectionsViewModelTest {

    /**
     * replay = 1 keeps the latest result, so a collector that subscribes after an emission still
     * receives it.
     */
    private val content = MutableSharedFlow<Result<AllSectionsContent>>(replay = 1)
    /**
     * Every event dispatched to tracking, in order.
     */
    private val tracked = mutableListOf<TrackingEvent>()

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(
                allSectionsModule, allSectionsDomainModule, trackingDomainModule, authDomainModule,
                module {
                    single { AuthStateHolder() }
                    // The repository hands out the test's flow, so tryEmit in a test reaches the
                    // view model directly.
                    single<AllSectionsRepository> {
                        object : AllSectionsRepository {
                            override fun observeAllSectionsContent() = content
                        }
                    }
                    single<TrackingService> {
                        object : TrackingService {
                            override fun dispatch(event: TrackingEvent) { tracked += event }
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

    private fun viewModel(): AllSectionsViewModel = get(AllSectionsViewModel::class.java)

    @Test
    fun sectionsLoadAndAFailureReplacesThemWithTheError() {
        val vm = viewModel()
        // Before anything is emitted, the state reports loading.
        vm.onEvent(AllSectionsEvent.Initialize)
        assertTrue(vm.state.value.isLoading)

        // One section and no local editions are enough to check that the whole content is exposed
        // as given.
        val loaded = AllSectionsContent(emptyList(), listOf(AllSectionsSection("politica", "Politica")), AllSectionsLocalEditions(emptyList(), null))
        content.tryEmit(Result.success(loaded))
        assertEquals(loaded, vm.state.value.content)
        assertFalse(vm.state.value.isLoading)

        // A failure after a success clears the content rather than keeping the stale one, and sets
        // the error flag.
        content.tryEmit(Result.failure(IllegalStateException("offline")))
        assertNull(vm.state.value.content)
        assertTrue(vm.state.value.hasError)
    }

    @Test
    fun menuOpeningIsTrackedOnlyWhenTheIndexBecomesActive() {
        val vm = viewModel()
        // Two activations in a row count as one transition, so only the first sends a tracking
        // event.
        vm.onEvent(AllSectionsEvent.OnActiveChanged(true))
        vm.onEvent(AllSectionsEvent.OnActiveChanged(true))
        assertEquals(1, tracked.size)
        // Becoming inactive sends nothing.
        vm.onEvent(AllSectionsEvent.OnActiveChanged(false))
        assertEquals(1, tracked.size)
    }

    @Test
    fun aSectionTapOpensItsDetail() = runBlocking {
        val vm = viewModel()
        vm.onEvent(AllSectionsEvent.SectionClicked("esteri", "Esteri"))
        // The effect carries only the section id; the click also sends one tracking event.
        assertEquals(AllSectionsEffect.OpenSectionDetail("esteri"), vm.effect.first())
        assertEquals(1, tracked.size)
    }
}
