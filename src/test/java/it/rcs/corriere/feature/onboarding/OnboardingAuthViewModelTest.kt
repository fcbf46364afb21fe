/*
 * Drives the onboarding auth view model through registration and login against the identity server
 * the graph points at, reading results from its state and its effect stream. A helper takes a
 * fresh view model for each registration, while the server keeps accounts between calls within one
 * test. The tests cover field validation before anything is sent and the check-email screen after
 * a first registration. They also cover the already-registered error on a second registration, and
 * a refused login followed by one that updates AuthStateHolder.
 */
package it.rcs.corriere.feature.onboarding

import it.rcs.corriere.R
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Register and log in through the onboarding auth ViewModel the app's Koin graph builds,
 * against the identity stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingAuthViewModelTest : AppGraphTest() {

    /**
     * Each call takes a new view model from Koin and sends the form events in order. The confirm
     * address defaults to the email and the password to one the tests accept, so only the
     * arguments a test changes can make the form invalid.
     */
    private fun register(email: String, confirm: String = email, password: String = "abcdef12"): OnboardingAuthViewModel {
        val vm: OnboardingAuthViewModel = koinGet()
        vm.onEvent(OnboardingAuthEvent.Initialize(AuthScreen.RegisterForm))
        vm.onEvent(OnboardingAuthEvent.RegisterEmailChanged(email))
        vm.onEvent(OnboardingAuthEvent.ConfirmRegisterEmailChanged(confirm))
        vm.onEvent(OnboardingAuthEvent.RegisterPasswordChanged(password))
        vm.onEvent(OnboardingAuthEvent.SubmitRegister)
        return vm
    }

    @Test
    fun aNewAccountIsAskedToConfirmByEmailAndItsAddressCannotRegisterTwice() {
        // Invalid fields are reported before anything is sent.
        val invalid = register("eva@mail.example", confirm = "eve@mail.example", password = "abcdefgh").state.value
        assertNotNull(invalid.confirmRegisterEmailError)
        assertNotNull(invalid.registerPasswordError)
        assertEquals(AuthScreen.RegisterForm, invalid.currentScreen)

        val registered = register("eva@mail.example").state.await { it.currentScreen == AuthScreen.CheckEmailRegister }
        assertEquals("eva@mail.example", registered.submittedEmail)

        // The same address reaches the server a second time and is refused. The view model shows
        // the localized already-registered string and sets the matching flag.
        val again = register("eva@mail.example").state.await { !it.isSubmitting && it.registerEmailError != null }
        assertTrue(again.registerEmailAlreadyRegistered)
        assertEquals(context.getString(R.string.onboarding_error_email_already_registered), again.registerEmailError)
    }

    @Test
    fun aWrongPasswordGetsTheServersMessageAndTheRightOneSignsIn() {
        register("leo@mail.example").state.await { it.currentScreen == AuthScreen.CheckEmailRegister }

        val vm: OnboardingAuthViewModel = koinGet()
        vm.onEvent(OnboardingAuthEvent.Initialize(AuthScreen.LoginForm))
        vm.onEvent(OnboardingAuthEvent.LoginEmailChanged("leo@mail.example"))
        vm.onEvent(OnboardingAuthEvent.LoginPasswordChanged("wrong-pass1"))
        vm.onEvent(OnboardingAuthEvent.SubmitLogin)
        // A refused login comes back as a dialog effect carrying the server's message, and the
        // auth state stays anonymous.
        assertEquals(OnboardingAuthEffect.ShowDialog("Wrong email or password"), vm.effect.next())
        assertEquals(AuthState.Anonymous, koinGet<AuthStateHolder>().authState.value)

        vm.onEvent(OnboardingAuthEvent.LoginPasswordChanged("abcdef12"))
        vm.onEvent(OnboardingAuthEvent.SubmitLogin)
        assertEquals(OnboardingAuthEffect.AuthCompleted, vm.effect.next())
        val signedIn = koinGet<AuthStateHolder>().authState.value as AuthState.Authenticated
        assertEquals("leo@mail.example", signedIn.session.email)
    }
}
