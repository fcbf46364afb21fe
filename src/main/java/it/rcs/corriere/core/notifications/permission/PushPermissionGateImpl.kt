package it.rcs.corriere.core.notifications.permission

import android.Manifest
import android.os.Build

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate

/**
 * Default [PushPermissionGate] implementation. Disambiguates the three system states relevant to
 * push permission (already granted, first request, hard-denied).
 *
 * Decision matrix:
 * - **API < 33** → `Authorized` (no dialog needed).
 * - **Permission already granted** → `Authorized` (no system call).
 * - **First-time request** (flag absent in DataStore) → dispatch `requestPermission()` regardless
 *   of the rationale heuristic. The rationale heuristic produces false positives before the first
 *   request and would silently kill the dialog.
 * - **Hard-denied + dialog will be skipped** (rationale == false on 13+, after we already
 *   requested at least once) → `Denied(systemWillSkipDialog = true)` without calling the system.
 * - **Hard-denied + dialog will be shown** → re-dispatch `requestPermission()`.
 *
 * The launcher bridge is what actually shows the system dialog. The bridge is suspending — the
 * gate suspends until the UI completes the request, so `requestIfNeeded()` returns the user's
 * actual answer.
 *
 * `sdkIntProvider` is overridable to allow testing the API<33 path without swapping the build SDK.
 */
public class PushPermissionGateImpl(
    private val checker: NotificationPermissionChecker,
    private val launcherBridge: PermissionLauncherBridge,
    private val foregroundActivityProvider: ForegroundActivityProvider,
    private val historyStore: PermissionRequestHistoryStore,
    private val sdkIntProvider: () -> Int = { Build.VERSION.SDK_INT },
) : PushPermissionGate {
    override suspend fun requestIfNeeded(): PushPermissionOutcome {
        // This uses sdkIntProvider rather than Build directly, so tests can force the pre-33 path.
        if (sdkIntProvider() < Build.VERSION_CODES.TIRAMISU) return PushPermissionOutcome.Authorized
        if (checker.isGranted()) return PushPermissionOutcome.Authorized

        val foregroundActivity = foregroundActivityProvider.current()
        // This is read before the flag is marked, so the very first call still sees false.
        val alreadyRequested = historyStore.hasRequestedPostNotifications()

        // Prior history is required. Before the first request the rationale is also false, and
        // skipping then would mean the dialog never appears.
        if (alreadyRequested && checker.systemWillSkipDialog(foregroundActivity)) {
            return PushPermissionOutcome.Denied(isHardDenial = true)
        }

        // Without an Activity in foreground there is no UI to host the system dialog, so we return
        // Denied without flipping the history flag.
        if (foregroundActivity == null) {
            return PushPermissionOutcome.Denied(isHardDenial = false)
        }

        // The flag is marked before dispatch, so it stays set even if the bridge never completes
        // or the coroutine is cancelled.
        historyStore.markPostNotificationsRequested()
        // This suspends until the UI calls completeRequest, and the gate returns exactly the
        // boolean passed there.
        val granted = launcherBridge.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
        return if (granted) {
            PushPermissionOutcome.Authorized
        } else {
            // A fresh refusal always reports false here. Whether the next dialog will be skipped
            // is decided on the following call through the history flag.
            PushPermissionOutcome.Denied(isHardDenial = false)
        }
    }
}
