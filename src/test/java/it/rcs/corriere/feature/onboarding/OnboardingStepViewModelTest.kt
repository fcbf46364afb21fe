/*
 * Starts Koin with the app module, the onboarding auth module and a fixed location-permission
 * gate, then walks the onboarding step view model through the consent, login and notifications
 * steps read from the assets file. The test checks that PurchaseFlowResolved advances only the
 * login step and that skip and complete move the index forward. It also checks that completing the
 * last step emits OnboardingCompleted and marks onboarding completed in the store. Koin is stopped
 * and the main dispatcher reset after each test, so the next test builds a new graph.
 */
package it.rcs.corriere.feature.onboarding

import android.app.Application
import it.rcs.corriere.core.domain.onboarding.usecase.ClearCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.IsOnboardingCompletedUseCase
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.di.appModule
import it.rcs.corriere.feature.onboarding.di.onboardingAuthModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** First-run onboarding: the steps of assets/onboarding_steps.json, through the app's Koin modules. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class OnboardingStepViewModelTest {

    @Before
    fun setUp() {
        // View-model work launched on the main dispatcher runs on this test dispatcher; being
        // unconfined, it starts at once in the calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                appModule, onboardingAuthModule,
                module {
                    // Declared after appModule, this binding answers false every time it is asked
                    // whether to show location-permission UI.
                    single<LocationPermissionGate> {
                        object : LocationPermissionGate {
                            override suspend fun shouldShowLocationPermissionUi() = false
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
    fun stepsRunInOrderAndThePurchaseBridgeAdvancesOnlyTheSignInStep() = runBlocking {
        // The onboarding store lives for the whole test process: an app start in another test may
        // have completed the steps already.
        get<ClearCompletedStepsUseCase>(ClearCompletedStepsUseCase::class.java).invoke()
        val vm: OnboardingStepViewModel = get(OnboardingStepViewModel::class.java)
        vm.onEvent(OnboardingStepEvent.Initialize)
        // Steps load asynchronously, so the test waits up to ten seconds for isLoading to turn
        // false before reading the list.
        withTimeout(10_000) { vm.state.first { !it.isLoading } }
        assertEquals(listOf("consent", "login", "notifications"), vm.state.value.steps.map { it.id })
        assertEquals(0, vm.state.value.currentStepIndex)

        // On the consent step the purchase bridge is ignored.
        vm.onEvent(OnboardingStepEvent.PurchaseFlowResolved)
        assertEquals(0, vm.state.value.currentStepIndex)

        vm.onEvent(OnboardingStepEvent.SkipCurrentStep)
        withTimeout(10_000) { vm.state.first { it.currentStepIndex == 1 } }
        delay(100) // the advance releases its guard just after publishing the new index
        // On the login step the bridge is honoured and moves the index from 1 to 2.
        vm.onEvent(OnboardingStepEvent.PurchaseFlowResolved)
        withTimeout(10_000) { vm.state.first { it.currentStepIndex == 2 } }
        delay(100)

        vm.onEvent(OnboardingStepEvent.CompleteCurrentStep)
        // Completing the third and last step emits the completion effect instead of publishing a
        // new index.
        assertEquals(OnboardingStepEffect.OnboardingCompleted, withTimeout(10_000) { vm.effect.first() })
        assertTrue(get<IsOnboardingCompletedUseCase>(IsOnboardingCompletedUseCase::class.java).invoke())
    }
}
