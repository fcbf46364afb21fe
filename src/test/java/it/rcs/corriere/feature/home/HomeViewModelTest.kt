/*
 * Runs the home view model, as the app's home, structure, page context, auth and tracking Koin
 * modules build it, over a fixed structure of one home element with three sections. Several
 * collaborators are replaced by in-memory objects: an install time three days back, a notification
 * permission that is never granted, a prompt schedule that has never shown, and consent collection
 * that is always required. The auth holder is a test field registered in Koin, so the test can
 * sign the user in mid-test. The view model then reacts to the change on later events.
 */
package it.rcs.corriere.feature.home

import android.app.Application
import androidx.fragment.app.FragmentActivity
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.di.pageContextModule
import it.rcs.corriere.core.data.structure.pinned.PinnedSectionsStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.di.authDomainModule
import it.rcs.corriere.core.domain.di.structureDomainModule
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.notifications.reengagement.AppInstallTimeProvider
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleState
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleStore
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.feature.home.di.homeModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * Home section tabs and the notification prompt, through the view model the app's Koin
 * modules build: anonymous users meet the login wall, signed-in users reach the tab editor.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class HomeViewModelTest {

    /**
     * The same instance is registered in Koin, so updateState here is seen by the view model.
     */
    private val auth = AuthStateHolder()
    /**
     * Every time passed to recordShownNow, so the test can count how often the prompt was
     * recorded.
     */
    private val shownAt = mutableListOf<Long>()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000

    /**
     * An element with children gets type "home", and one without gets "section"; its title is the
     * id in upper case and its address is built from the id.
     */
    private fun element(id: String, fixed: Boolean = false, elements: List<StructureElement> = emptyList()) =
        StructureElement(
            id, if (elements.isEmpty()) "section" else "home", id.uppercase(), "https://site.example/$id.json", null, false, null,
            null, null, false, null, null, null, null, emptyList(), null, elements, null, null, fixed = fixed,
        )

    /**
     * One home element whose children, in order, are primo (fixed), politica and esteri.
     */
    private val structure = StructureConfig(
        "root", "structure",
        listOf(element("home", elements = listOf(element("primo", fixed = true), element("politica"), element("esteri")))),
        emptyList(),
    )

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(
                homeModule, structureDomainModule, pageContextModule, authDomainModule, trackingDomainModule,
                module {
                    // The test-owned auth holder is shared, not a fresh one.
                    single { auth }
                    single<PinnedSectionsSource> { PinnedSectionsStateHolder() }
                    single<StructureLocalDecorator> {
                        object : StructureLocalDecorator {
                            override fun observeStructureWithLocalOverride() = flowOf(structure)
                        }
                    }
                    single<ConsentManager> {
                        object : ConsentManager {
                            override fun checkUserConsent() = false
                            override fun getDidomiJavaScriptForWebView() = ""
                            override fun isNavigationTrackingAllowed() = false
                            override fun isVendorEnabled(vendorId: String) = false
                            /**
                             * Consent collection is always required, which puts ShowConsentNotice
                             * among the effects after Initialize.
                             */
                            override fun shouldCollectConsent() = true
                            override suspend fun shouldCollectConsentWhenReady() = true
                            override fun showConsentNotice(activity: FragmentActivity, onConsentCompleted: () -> Unit) = Unit
                            override fun showPrivacyPreferences(activity: FragmentActivity, onPreferencesClosed: () -> Unit) = Unit
                        }
                    }
                    single<AppInstallTimeProvider> {
                        object : AppInstallTimeProvider {
                            /**
                             * Three days × 86,400,000 ms before now, so the app counts as
                             * installed three days ago.
                             */
                            override fun firstInstallTimeMillis() = System.currentTimeMillis() - 3 * day
                        }
                    }
                    single<NotificationPermissionProbe> {
                        object : NotificationPermissionProbe {
                            override fun isGranted() = false
                        }
                    }
                    single<NotificationPromptScheduleStore> {
                        object : NotificationPromptScheduleStore {
                            /**
                             * No prompt shown yet and no last shown time, so the schedule allows a
                             * first prompt.
                             */
                            override suspend fun currentState() = NotificationPromptScheduleState(shownCount = 0, lastShownAt = null)
                            /**
                             * Records the time instead of persisting it, for the count asserted
                             * later.
                             */
                            override suspend fun recordShownNow(now: Long) { shownAt += now }
                        }
                    }
                    single<MenuPreferencesRepository> {
                        object : MenuPreferencesRepository {
                            /**
                             * Preferences stay Idle and saving always succeeds, so menu
                             * preferences never change the sections.
                             */
                            override fun observeState(): StateFlow<MenuPreferencesState> = MutableStateFlow(MenuPreferencesState.Idle)
                            override suspend fun resolveAndPublish(authState: AuthState, master: MasterConfig?) = Unit
                            override suspend fun savePreferences(preferences: List<String>) = Result.success(Unit)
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
        // Koin is started per test and must be stopped before the next one; Main is restored for
        // other tests.
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun anonymousUsersMeetTheLoginWallAndSignedInUsersReachTheTabEditor() = runBlocking {
        val vm: HomeViewModel = get(HomeViewModel::class.java)
        vm.onEvent(HomeEvent.Initialize())
        // The tabs are the home element's children in structure order, with the fixed primo first.
        assertEquals(listOf("primo", "politica", "esteri"), vm.state.value.sections.map { it.id })
        // Installed three days ago, never asked: the notification prompt shows once and is recorded.
        assertTrue(vm.state.value.showNotificationPrompt)
        assertEquals(1, shownAt.size)

        // Index 5 is past the three sections (0 to 2), so the selection stays at 0.
        vm.onEvent(HomeEvent.SelectSection(5))
        assertEquals(0, vm.state.value.selectedSectionIndex)
        // While the user is anonymous, asking for more sections opens the login wall instead of
        // the editor.
        vm.onEvent(HomeEvent.MoreSectionsClicked)
        assertTrue(vm.state.value.showLoginWallDialog)
        // Choosing login closes the dialog; the NavigateToLogin effect it emits is checked below.
        vm.onEvent(HomeEvent.LoginWallLoginClicked)
        assertFalse(vm.state.value.showLoginWallDialog)

        // The user is signed in through the shared holder without rebuilding the view model.
        auth.updateState(AuthState.Authenticated(AuthSession("s1", "runa42", "a@b.example", LoginType.STANDARD)))
        vm.onEvent(HomeEvent.MoreSectionsClicked)
        // All three effects are collected only now, after they were emitted, so the stream must
        // keep them until read; they arrive in emission order: consent notice, login, tab editor.
        assertEquals(
            listOf(HomeEffect.ShowConsentNotice, HomeEffect.NavigateToLogin, HomeEffect.NavigateToCustomizeTabs),
            vm.effect.take(3).toList(),
        )
    }
}
