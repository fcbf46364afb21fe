package it.rcs.corriere.shell.piano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.data.giochi.piano.GiochiPianoPageStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.piano.screen.PianoScreenExperienceEvent
import it.rcs.corriere.core.piano.screen.PianoScreenExperienceViewModel
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.MainShellViewModel
import it.rcs.corriere.shell.isGames
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Keeps the Piano screen experience in step with what is on screen: each change of destination,
 * active bottom tab, page context or games page resolves the Piano screen descriptor through
 * [ShellPianoScreenResolver] and hands it to [PianoScreenExperienceViewModel].
 */
@Composable
fun PianoScreenExperienceHost(
    appNavigationViewModel: AppNavigationViewModel,
    viewModel: PianoScreenExperienceViewModel = koinViewModel(),
    mainShellViewModel: MainShellViewModel = koinViewModel(),
    pageContextStateHolder: PageContextStateHolder = koinInject(),
    giochiPianoPageStateHolder: GiochiPianoPageStateHolder = koinInject(),
) {
    val navigationState by appNavigationViewModel.state.collectAsStateWithLifecycle()
    val shellState by mainShellViewModel.state.collectAsStateWithLifecycle()
    val pageContext by pageContextStateHolder.state.collectAsStateWithLifecycle()
    val giochiPage by giochiPianoPageStateHolder.state.collectAsStateWithLifecycle()

    LaunchedEffect(viewModel) {
        viewModel.onEvent(PianoScreenExperienceEvent.Initialize)
    }

    val destination = navigationState.currentEntry.destination
    // The tab only counts while Main is the primary route.
    val activeTab = if (destination is AppDestination.Main) {
        shellState.tabs.getOrNull(shellState.selectedTabIndex)
    } else {
        null
    }
    // A games page must not outlive leaving the Games tab.
    val effectiveGiochiPage = giochiPage?.takeIf { activeTab?.isGames == true }
    val previousDestination = remember { PreviousDestinationHolder() }

    LaunchedEffect(viewModel, destination, activeTab, pageContext, effectiveGiochiPage) {
        val descriptor = ShellPianoScreenResolver.resolve(
            destination = destination,
            activeTab = activeTab,
            pageContext = pageContext,
            giochiPage = effectiveGiochiPage,
        )
        val reentryReason = ShellPianoScreenResolver.reentryReason(
            previousDestination = previousDestination.value,
            currentDestination = destination,
        )
        previousDestination.value = destination
        viewModel.onEvent(PianoScreenExperienceEvent.ScreenResolved(descriptor, reentryReason))
    }
}

/** Last destination a descriptor was resolved for; not state, so writing it causes no recomposition. */
private class PreviousDestinationHolder {
    var value: AppDestination? = null
}
