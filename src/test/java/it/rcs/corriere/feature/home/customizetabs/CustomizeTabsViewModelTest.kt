/*
 * Runs the tab customization view model, as the app's customize tabs, menu preferences and
 * tracking Koin modules build it, over a structure with one fixed section and eleven selectable
 * ones. A real pinned sections holder, seeded with s1 to s9 before Koin starts, is shared with the
 * view model, so the test can read the pinned order after each save. The menu preferences
 * repository records every list it is asked to save and returns a result the test can switch
 * between failure and success. The auth holder is shared too, so signing in mid-test changes who
 * is allowed to save.
 */
package it.rcs.corriere.feature.home.customizetabs

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.structure.pinned.PinnedSectionsStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.menupreferences.di.menuPreferencesDomainModule
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.feature.home.customizetabs.di.customizeTabsModule
import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/** Customize home tabs: nine chosen sections, saved for a signed-in user, rolled back on failure. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CustomizeTabsViewModelTest {

    /**
     * Shared through Koin; its orderedIds show whether a save was applied or rolled back.
     */
    private val pinned = PinnedSectionsStateHolder()
    private val auth = AuthStateHolder()
    /**
     * Each list passed to savePreferences, including ones whose save failed.
     */
    private val saves = mutableListOf<List<String>>()
    /**
     * The result of the next save; changed by the test to model a network failure and then a
     * success.
     */
    private var saveResult: Result<Unit> = Result.success(Unit)

    /**
     * Children make no difference here; the type is passed in, and the title is the id in upper
     * case.
     */
    private fun element(id: String, type: String?, fixed: Boolean = false, elements: List<StructureElement> = emptyList()) =
        StructureElement(
            id, type, id.uppercase(), null, null, false, null, null, null, false, null, null, null, null,
            emptyList(), null, elements, null, null, fixed = fixed,
        )

    /**
     * Home holds primo, fixed, then s1 to s11; with nine pinned, s10 and s11 are left as
     * suggestions.
     */
    private val structure = StructureConfig(
        "root", "structure",
        listOf(element("home", "home", elements = listOf(element("primo", "section", fixed = true)) + (1..11).map { element("s$it", "section") })),
        emptyList(),
    )

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Seeded before Koin starts, so the view model sees s1 to s9 as the chosen order from
        // Initialize on.
        pinned.replaceOrdered((1..9).map { "s$it" })
        startKoin {
            modules(
                customizeTabsModule, menuPreferencesDomainModule, trackingDomainModule,
                module {
                    single { auth }
                    single<PinnedSectionsSource> { pinned }
                    // The named app scope runs unconfined, so work launched on it finishes within
                    // the event call.
                    single<CoroutineScope>(named("appScope")) { CoroutineScope(Dispatchers.Unconfined) }
                    single<StructureLocalDecorator> {
                        object : StructureLocalDecorator {
                            override fun observeStructureWithLocalOverride() = flowOf(structure)
                        }
                    }
                    single<MenuPreferencesRepository> {
                        object : MenuPreferencesRepository {
                            override fun observeState(): StateFlow<MenuPreferencesState> = MutableStateFlow(MenuPreferencesState.Idle)
                            override suspend fun resolveAndPublish(authState: AuthState, master: MasterConfig?) = Unit
                            /**
                             * Records the list before returning, so failed attempts are counted
                             * too.
                             */
                            override suspend fun savePreferences(preferences: List<String>): Result<Unit> {
                                saves += preferences
                                return saveResult
                            }
                            override suspend fun clear() = Unit
                        }
                    }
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
    fun addingATenthSectionSendsTheLastBackAndAFailedSaveRollsThePinnedOrderBack() = runBlocking {
        val vm: CustomizeTabsViewModel = get(CustomizeTabsViewModel::class.java)
        vm.onEvent(CustomizeTabsEvent.Initialize)
        // Chosen follows the pinned order, suggested holds the sections left over, and the fixed
        // primo is kept apart.
        assertEquals((1..9).map { "s$it" }, vm.state.value.chosen.map { it.id })
        assertEquals(listOf("s10", "s11"), vm.state.value.suggested.map { it.id })
        assertEquals(listOf("primo"), vm.state.value.fixedSections.map { it.id })

        // Nine is the limit here: adding s10 pushes out the last chosen, s9, and s10 takes its
        // slot.
        vm.onEvent(CustomizeTabsEvent.TapAddToChosen("s10"))
        assertEquals(listOf("s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s10"), vm.state.value.chosen.map { it.id })
        // The displaced s9 goes to the front of the suggestions, ahead of s11.
        assertEquals(listOf("s9", "s11"), vm.state.value.suggested.map { it.id })

        // Anonymous users cannot save.
        vm.onEvent(CustomizeTabsEvent.Confirm)
        assertEquals(emptyList<List<String>>(), saves)

        auth.updateState(AuthState.Authenticated(AuthSession("s1", "runa42", "a@b.example", LoginType.STANDARD)))
        // The signed-in user's next save fails with an IOException.
        saveResult = Result.failure(IOException("offline"))
        vm.onEvent(CustomizeTabsEvent.Confirm)
        // The IOException is reported as a NETWORK save error.
        assertEquals(SavingState.Error(SaveErrorReason.NETWORK), vm.state.value.savingState)
        // The pinned order is rolled back to s1 to s9 after the failed save.
        assertEquals((1..9).map { "s$it" }, pinned.orderedIds.value)

        saveResult = Result.success(Unit)
        // RetrySave sends the same edited list again, and this time it succeeds.
        vm.onEvent(CustomizeTabsEvent.RetrySave)
        val saved = listOf("s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s10")
        assertEquals(CustomizeTabsEffect.SaveSuccessAndClose(SavedTabsConfiguration(saved)), vm.effect.first())
        // After success, the pinned holder carries the edited order with s10 in last place.
        assertEquals(saved, pinned.orderedIds.value)
        // Two identical lists were sent: the failed attempt and the retry; the anonymous Confirm
        // sent none.
        assertEquals(listOf(saved, saved), saves)
    }
}
