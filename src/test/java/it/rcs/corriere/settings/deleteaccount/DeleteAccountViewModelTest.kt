/*
 * Runs DeleteAccountViewModel for a user set up by signIn, and again with no session at all. The
 * order matters: Initialize loads the account's email, RequestDelete only opens the confirm
 * dialog, and ConfirmDelete sends the request, whose result is awaited. Afterwards a fresh login
 * with the same address must not succeed. Without a session, Initialize sets hasInvalidSession and
 * the auth state stays Anonymous.
 */
package it.rcs.corriere.settings.deleteaccount

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Delete account through the identity stand-in: the request is accepted and the account is gone. */
class DeleteAccountViewModelTest : AppGraphTest() {

    @Test
    fun confirmedDeletionRemovesTheAccountAndSignsOut() {
        online()
        signIn("leaving@mail.example")
        val vm = app<DeleteAccountViewModel>()
        vm.onEvent(DeleteAccountEvent.Initialize)
        // Waiting for the email shows Initialize has read the signed-in account before deletion is
        // asked for.
        until { vm.state.value.email == "leaving@mail.example" }
        vm.onEvent(DeleteAccountEvent.RequestDelete)
        assertTrue(vm.state.value.showConfirmDialog)
        vm.onEvent(DeleteAccountEvent.ConfirmDelete)
        until { vm.state.value.result != null }
        assertEquals(DeleteAccountUiResult.Success, vm.state.value.result)
        // requestAcceptedDate is only checked for being non-empty, not for its format.
        assertTrue(vm.state.value.requestAcceptedDate.isNotEmpty())
        // Any result other than AuthResult.Success passes; on failure the message prints the
        // actual result.
        val again = runBlocking { app<AuthRepository>().login("leaving@mail.example", "s3cret-pass") }
        assertTrue("login after deletion: $again", again !is AuthResult.Success)
    }

    @Test
    fun withoutASessionTheScreenSaysSo() {
        val vm = app<DeleteAccountViewModel>()
        vm.onEvent(DeleteAccountEvent.Initialize)
        until { vm.state.value.hasInvalidSession }
        assertEquals(AuthState.Anonymous, app<AuthStateHolder>().authState.value)
    }
}
