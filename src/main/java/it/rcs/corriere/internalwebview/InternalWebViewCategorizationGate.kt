package it.rcs.corriere.internalwebview

import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

const val CATEGORIZATION_POLL_INTERVAL_MS = 150L
private const val CATEGORIZATION_PROBE_TIMEOUT_MS = 1000L
private const val TAG = "InternalWebViewGate"

// Returns the numeric category when present, 'absent' once the document has loaded without one,
// otherwise 'pending'. Arms a one-shot DOMContentLoaded flag on the first call.
private const val CATEGORIZATION_PROBE_JS =
    "(function(){try{var w=window,d=document,c=w.categorization;if (c && typeof c.category==='number') return c.category;if (!/^https?:/i.test(String(location.href))) return 'pending';var done=w.__rcsCatDcl===true||d.readyState==='complete';if (!done){try{var n=performance.getEntriesByType('navigation')[0];done=!!n&&n.domContentLoadedEventEnd>0;}catch(t){}}if (done) return 'absent';if (!w.__rcsCatDclHook){w.__rcsCatDclHook=true;d.addEventListener('DOMContentLoaded',function(){w.__rcsCatDcl=true;});}return 'pending';}catch(e){return 'pending';}})()"

/**
 * Early, interval-driven read of the in-window `categorization` object.
 */
@Composable
internal fun EarlyCategorizationPolling(
    enabled: Boolean,
    reloadKey: Int,
    chromeState: InternalWebViewChromeState,
    onCategoryRead: (Int?) -> Unit,
) {
    // When disabled, no poller starts and onCategoryRead is never called.
    if (!enabled) return
    // The poller restarts whenever reloadKey changes.
    LaunchedEffect(reloadKey) {
        var polls = 0
        var absence = CategorizationAbsenceTracker()
        // The first probe runs one interval after the effect starts, not immediately.
        delay(CATEGORIZATION_POLL_INTERVAL_MS)
        while (true) {
            val view = chromeState.webView
            // Cycles with no WebView yet are not counted in polls and cannot confirm absence.
            if (view != null) {
                polls++
                // Sample the navigation-start counter before the read so a navigation fired
                // during evaluateJavascript invalidates this cycle.
                val navigationsBefore = chromeState.targetNavigationStarts.countFor(reloadKey)
                val probe = probeWindowCategorization(view)
                if (probe is CategorizationProbe.Tier) {
                    onCategoryRead(probe.category)
                    // A category found ends the effect, so no further probes run for this
                    // reloadKey.
                    return@LaunchedEffect
                }
                val navigationsAfter = chromeState.targetNavigationStarts.countFor(reloadKey)
                // Absence only counts when the page reports 'absent' and no target navigation
                // began during the read, so a page that is just starting to load is not mistaken
                // for one without a category.
                val navigationSettled = probe == CategorizationProbe.Absent && navigationsAfter == navigationsBefore
                // The tracker is replaced by the value record returns, so the assignment is
                // required.
                absence = absence.record(navigationSettled, navigationsAfter)
                if (absence.isAbsenceConfirmed) {
                    Log.d(TAG, "Categorization absence confirmed after $polls polls (navigations=$navigationsAfter)")
                    onCategoryRead(null)
                    return@LaunchedEffect
                }
            }
            delay(CATEGORIZATION_POLL_INTERVAL_MS)
        }
    }
}

/**
 * Single round of the probe, with [CATEGORIZATION_PROBE_TIMEOUT_MS] as a bounded-latency safety net —
 * WebView has no timeout param, so a missed callback would otherwise hang the caller indefinitely.
 */
private suspend fun probeWindowCategorization(webView: WebView): CategorizationProbe {
    val raw = withTimeoutOrNull(CATEGORIZATION_PROBE_TIMEOUT_MS) {
        suspendCancellableCoroutine { cont ->
            webView.evaluateJavascript(CATEGORIZATION_PROBE_JS) { result ->
                if (cont.isActive) cont.resume(parseCategorizationProbe(result))
            }
        }
    }
    // A timed-out read is treated as pending so polling continues instead of concluding absence;
    // with these constants one cycle can stretch to 150 + 1000 = 1150 ms.
    if (raw == null) {
        Log.w(TAG, "Categorization probe timed out after ${CATEGORIZATION_PROBE_TIMEOUT_MS}ms — treated as pending")
        return CategorizationProbe.Pending
    }
    return raw
}

@Composable
fun GateLoadingOverlay(modifier: Modifier = Modifier) {
    // Opaque scrim swallows touches so page content can't be interacted with yet.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        // Consuming in the Initial pass takes each event before child content sees
                        // it.
                        awaitPointerEvent(PointerEventPass.Initial)
                            .changes
                            .forEach { it.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * One-shot read of the in-window `categorization` object; resolves to the category when present,
 * otherwise null.
 */
fun readWindowCategorization(
    webView: WebView?,
    onResolved: (category: Int?) -> Unit,
) {
    if (webView == null) {
        onResolved(null)
        return
    }
    // Both 'absent' and 'pending' resolve to null here, as does a missing WebView; only a numeric
    // category is passed through.
    webView.evaluateJavascript(CATEGORIZATION_PROBE_JS) { result ->
        onResolved((parseCategorizationProbe(result) as? CategorizationProbe.Tier)?.category)
    }
}
