/*
 * Signs a user in and picks "roma" in UserLocalCitySelectorViewModel. It then resolves the user's
 * local again from the server and checks that the home structure's local tab now points at Rome's
 * feed.
 */
package it.rcs.corriere.shell.userlocal

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.userlocal.UserLocalCitySelectorVariant
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.domain.userlocal.usecase.RefreshUserLocalUseCase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Choosing the local city: a signed-in user's choice is saved on the user-manager stand-in and the local tab follows it. */
class UserLocalCitySelectorViewModelTest : AppGraphTest() {

    @Test
    fun aSignedInUsersCityIsSavedAndTheLocalTabFollowsIt() {
        online()
        bootstrap()
        signIn("local@mail.example")
        // The start resolves the user's local and its catalog, as the splash does.
        runBlocking { app<RefreshUserLocalUseCase>()() }
        val vm = app<UserLocalCitySelectorViewModel>()
        val effects = record(vm.effect)
        vm.onEvent(UserLocalCitySelectorEvent.Initialize)
        // Clicking a city before the list has loaded would find nothing to pick.
        until { (vm.state.value.variant as? UserLocalCitySelectorVariant.Content)?.cities?.isNotEmpty() == true }

        vm.onEvent(UserLocalCitySelectorEvent.OnCityClicked("roma"))
        until { effects.isNotEmpty() }
        // The recorded effects form the failure message, so an unexpected first effect is shown.
        assertTrue("${effects.toList()}", effects.first() is UserLocalCitySelectorEffect.ShowWebSyncConfirmation)

        // Read back from the server, as after a new login.
        val repository = app<UserLocalRepository>()
        // Resolves with the current auth state and the cached master, and publishes the result to
        // observeState.
        runBlocking { repository.resolveAndPublishUserLocal(app<AuthStateHolder>().authState.value, app<BootstrapRepository>().getCachedMaster()) }
        val resolved = repository.observeState().value as UserLocalState.Resolved
        // Comparing a pair checks both values at once: the local is "roma" and no fallback reason
        // was set.
        assertEquals("roma" to null, resolved.localId to resolved.fallbackReason)
        val structure = runBlocking { app<StructureLocalDecorator>().observeStructureWithLocalOverride().filterNotNull().first() }
        // The home section's element with id "user_local" is the local tab.
        val local = structure.elements.first { it.type == "home" }.elements.first { it.id == "user_local" }
        assertEquals("Roma", local.name)
        assertTrue(local.url!!.endsWith("/feeds/local-roma.json"))
    }
}
