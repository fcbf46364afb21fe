package it.rcs.corriere.core.designsystem.components.editorial

import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * `@JavascriptInterface` object exposed to the WebView.
 *
 * Threading: the embed reports its height in CSS px, which this bridge takes one-to-one as dp,
 * passes through [heightGate] and hands to [onHeightChanged]. Calls arrive on the JS binding
 * thread, so **every call is marshalled to the main looper** via [mainHandler] before reaching
 * the gate or the callbacks.
 */
@Suppress("unused")
internal class HtmlEmbedJsBridge(
    private val onHeightChanged: (Dp) -> Unit,
    private val onEmpty: () -> Unit,
    private val heightGate: HtmlEmbedHeightGate,
    private val mainHandler: Handler,
) {

    /**
     * Scheduled resend task and its due time; a new due time replaces the pending task.
     * Main thread only; reset clears them.
     */
    private var resendRunnable: Runnable? = null
    /**
     * Compared with the gate's due time to avoid reposting the same checkpoint. It goes stale once
     * the runnable has run, hence the null check beside it.
     */
    private var resendAtMs: Long = 0L

    /** Called from a JS binding thread on every measured height change (CSS px). */
    @JavascriptInterface
    fun reportHeight(heightCssPx: Int) {
        mainHandler.post {
            try {
                applyHeight(heightCssPx)
            } catch (t: Throwable) {
                // Drop this one sample and keep the bridge alive.
                Log.w(TAG, "reportHeight failed for heightCssPx=$heightCssPx", t)
            }
        }
    }

    /** Called from the page; delivered on the JS binding thread. */
    @JavascriptInterface
    fun resetHeightGate() {
        mainHandler.post {
            // Cancel any pending resend before resetting the gate.
            resendRunnable?.let(mainHandler::removeCallbacks)
            resendRunnable = null
            heightGate.reset()
        }
    }

    @JavascriptInterface
    fun reportEmpty() {
        // Posted like the height reports, so [onEmpty] runs on the main thread after any height
        // already queued.
        mainHandler.post {
            try {
                onEmpty()
            } catch (t: Throwable) {
                Log.w(TAG, "reportEmpty failed", t)
            }
        }
    }

    private fun applyHeight(heightCssPx: Int) {
        // One CSS px maps to 1dp. Zero or negative values reach the gate and are ignored there.
        applyDecision(heightGate.accept(heightCssPx.dp), heightCssPx.toString())
        // Runs after every report, even an ignored one, since [accept] may have armed or moved a
        // resend.
        scheduleResend()
    }

    private fun applyDecision(decision: HtmlEmbedHeightDecision, requested: String) {
        when (decision) {
            is HtmlEmbedHeightDecision.Deliver -> {
                if (decision.clamped) {
                    Log.w(TAG, "reportHeight clamped: requested=$requested, cap=${decision.height}")
                }
                onHeightChanged(decision.height)
            }
            HtmlEmbedHeightDecision.ShrinkSuppressed ->
                Log.w(TAG, "Oscillating embed height: shrink to $requested suppressed by the guard")
            HtmlEmbedHeightDecision.GrowthSuppressed ->
                Log.w(TAG, "Runaway embed height (viewport-coupled content): growth to $requested suppressed")
            HtmlEmbedHeightDecision.Ignore -> Unit
        }
    }

    private fun scheduleResend() {
        val dueAt = heightGate.resendDueAt() ?: return
        if (resendRunnable != null && resendAtMs == dueAt) return // live checkpoint covers it
        resendRunnable?.let(mainHandler::removeCallbacks) // supersede, don't queue
        resendAtMs = dueAt
        // [Handler.postAtTime] reads dueAt on the SystemClock.uptimeMillis timebase, so the gate's
        // clock must use the same one.
        Runnable { performResend() }
            .also { resendRunnable = it }
            .also { runnable -> mainHandler.postAtTime(runnable, dueAt) }
    }

    private fun performResend() {
        resendRunnable = null // ran: fresh runnables may be scheduled from here
        try {
            // Null when the checkpoint is not yet due because a lock was extended after posting.
            // The call below then reposts at the new time.
            heightGate.resendPending()?.let { applyDecision(it, "resend") }
            scheduleResend() // chain past a blocked checkpoint until delivered
        } catch (t: Throwable) {
            Log.w(TAG, "Height resend failed", t)
        }
    }

    private companion object {
        const val TAG = "HtmlEmbedJsBridge"
    }
}
