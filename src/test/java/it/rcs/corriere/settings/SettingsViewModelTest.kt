/*
 * Drives SettingsViewModel, obtained through app(), with events, and reads its state and one-shot
 * effects after online() and bootstrap(). Each test sends LoadItems and waits with until, because
 * the items arrive asynchronously. Clicks use items taken from visibleItems by type, and record
 * collects effects so their order can be compared with what was expected. The tests cover the list
 * for a signed-in user against an anonymous one, the two-step logout, navigation effects, the
 * theme choice, and a restore that finds no purchases.
 */
package it.rcs.corriere.settings

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.theme.ThemeStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.core.domain.theme.model.ThemeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings from the profile menu the content stand-in serves. */
class SettingsViewModelTest : AppGraphTest() {

    /**
     * Reads visibleItems fresh from state on every call, so it reflects the latest emission, in
     * list order.
     */
    private fun SettingsViewModel.types() = state.value.visibleItems.map { it.type }

    @Test
    fun signedInUserSeesAccountItemsAndLogsOut() {
        online()
        bootstrap()
        signIn("settings@mail.example")
        val vm = app<SettingsViewModel>()
        vm.onEvent(SettingsEvent.LoadItems)
        // LOGOUT appearing shows the signed-in list has arrived; only after that is the absence of
        // LOGIN meaningful.
        until { SettingsItemType.LOGOUT in vm.types() }
        assertTrue(SettingsItemType.LOGIN !in vm.types())
        // Recording starts after loading, so only the two clicks below are counted, and their
        // effects must come in click order.
        val effects = record(vm.effect)
        vm.onEvent(SettingsEvent.ItemClicked(vm.state.value.visibleItems.first { it.type == SettingsItemType.SUBSCRIPTION }))
        vm.onEvent(SettingsEvent.ItemClicked(vm.state.value.visibleItems.first { it.type == SettingsItemType.ACCESS_INFO }))
        until { effects.size == 2 }
        assertEquals(listOf(SettingsEffect.NavigateToSubscriptionDetail, SettingsEffect.NavigateToAccessInfo("Accessi")), effects.toList())

        // Logout takes two steps: this click only raises showLogoutConfirmation, and ConfirmLogout
        // then signs the user out.
        vm.onEvent(SettingsEvent.ItemClicked(vm.state.value.visibleItems.first { it.type == SettingsItemType.LOGOUT }))
        assertTrue(vm.state.value.showLogoutConfirmation)
        vm.onEvent(SettingsEvent.ConfirmLogout)
        // The wait ends only when isLoggingOut has cleared and the list has been rebuilt for an
        // anonymous user, which LOGIN reappearing shows.
        until { !vm.state.value.isLoggingOut && SettingsItemType.LOGIN in vm.types() }
        assertEquals(AuthState.Anonymous, app<AuthStateHolder>().authState.value)
        // DELETE_ACCOUNT disappears from the list together with the session.
        assertTrue(SettingsItemType.DELETE_ACCOUNT !in vm.types())
    }

    @Test
    fun anonymousTapsAskForLoginAndTheThemeChoiceIsApplied() {
        online()
        bootstrap()
        val vm = app<SettingsViewModel>()
        // Here recording starts before LoadItems, so any effect emitted during loading would also
        // count against the five expected below.
        val effects = record(vm.effect)
        vm.onEvent(SettingsEvent.LoadItems)
        until { vm.types().isNotEmpty() }
        // The header whose entries are all hidden is kept only while an entry follows it.
        assertEquals(SettingsItemType.PLACEHOLDER, vm.types().first())
        // associateBy keeps the last item for a type that occurs more than once. Every click below
        // uses item objects from this one snapshot.
        val byType = vm.state.value.visibleItems.associateBy { it.type }
        vm.onEvent(SettingsEvent.ItemClicked(byType.getValue(SettingsItemType.LOGIN)))
        vm.onEvent(SettingsEvent.ItemClicked(byType.getValue(SettingsItemType.NOTIFICATIONS)))
        vm.onEvent(SettingsEvent.ItemClicked(byType.getValue(SettingsItemType.MENU_MANAGEMENT)))
        vm.onEvent(SettingsEvent.ItemClicked(byType.getValue(SettingsItemType.SHOP)))
        vm.onEvent(SettingsEvent.ItemClicked(byType.getValue(SettingsItemType.PRIVACY)))
        // Five clicks give five effects in click order. An anonymous LOGIN click asks for
        // authentication.
        until { effects.size == 5 }
        assertEquals(
            listOf(
                SettingsEffect.NavigateToAuth, SettingsEffect.NavigateToNotificationPreferences, SettingsEffect.NavigateToCustomizeTabs,
                SettingsEffect.NavigateToPianoShowcase, SettingsEffect.ShowPrivacyPreferences,
            ),
            effects.toList(),
        )
        // The account's subscription and access items are for signed-in users only.
        assertTrue(SettingsItemType.SUBSCRIPTION !in vm.types() && SettingsItemType.ACCESS_INFO !in vm.types())

        // MainActivity starts the theme holder's collector on its lifecycle scope.
        app<ThemeStateHolder>().init(CoroutineScope(Dispatchers.Main))
        // selectedTheme is awaited rather than asserted at once, because the change reaches the
        // state asynchronously.
        vm.onEvent(SettingsEvent.SelectTheme(ThemeOption.DARK))
        until { vm.state.value.selectedTheme == ThemeOption.DARK }
    }

    @Test
    fun restoreWithNoPlayPurchasesReportsNone() {
        online()
        bootstrap()
        val vm = app<SettingsViewModel>()
        vm.onEvent(SettingsEvent.LoadItems)
        until { vm.types().isNotEmpty() }
        vm.onEvent(SettingsEvent.ItemClicked(vm.state.value.visibleItems.first { it.type == SettingsItemType.RESTORE }))
        // Any non-null dialog ends the wait, and the assertion below only rules out Success.
        until { vm.state.value.activeRestoreDialog != null }
        // The billing stand-in holds no purchase: nothing is restored.
        assertTrue(vm.state.value.activeRestoreDialog != RestoreDialogScenario.Success)
        vm.onEvent(SettingsEvent.RestoreDialogConfirmed)
        // Confirming the dialog clears activeRestoreDialog synchronously, so no wait is needed.
        assertEquals(null, vm.state.value.activeRestoreDialog)
    }
}
