package it.rcs.corriere.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import it.rcs.corriere.core.data.userlocal.location.CompleteLocationPermissionFlowUseCase
import it.rcs.corriere.userlocal.permission.LocationPermissionLauncherBridge
import it.rcs.corriere.userlocal.permission.LocationPermissionPage
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun LocationPermissionStepContent(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit,
    bridge: LocationPermissionLauncherBridge = koinInject(),
    completeFlow: CompleteLocationPermissionFlowUseCase = koinInject(),
) {
    val scope = rememberCoroutineScope()
    // Set once the step is being completed, so that only one action is handled.
    var requested by remember { mutableStateOf(false) }

    // Back counts as a skip. Once an action has started, this handler is disabled and further back
    // presses fall through to outer handlers.
    BackHandler(enabled = !requested) {
        requested = true
        scope.launch {
            completeFlow(false)
            onSkipStep()
        }
    }

    LocationPermissionPage(
        onAllow = {
            if (!requested) {
                // Set before launching, so a second tap before the coroutine runs is ignored.
                requested = true
                scope.launch {
                    val granted = bridge.requestPermission()
                    // The flow is completed with the permission result before the step advances.
                    completeFlow(granted)
                    onStepCompleted()
                }
            }
        },
        onSkip = {
            if (!requested) {
                requested = true
                scope.launch {
                    completeFlow(false)
                    onSkipStep()
                }
            }
        },
    )
}
