package it.rcs.corriere.feature.articledetail.blocks

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * Holds the live [WebView] for positioned inline embeds across `LazyColumn` scroll.
 * [getOrCreate] reuses one retained WebView per [InlineEmbedKey] across remounts, avoiding repeated
 * WebView construction. Entries stay in the cache until [dispose].
 */
class InlineEmbedWebViewCache {

    /**
     * Insertion order is kept, so setActive and dispose visit entries in creation order.
     */
    private val entries = LinkedHashMap<InlineEmbedKey, InlineEmbedEntry>()

    /**
     * When false, every cached WebView is paused; a WebView created while inactive is paused on
     * creation.
     */
    private var active: Boolean = true

    fun setActive(active: Boolean) {
        this.active = active
        // This reaches every retained WebView, attached or detached.
        entries.values.forEach { it.webView.applyActive(active) }
    }

    /**
     * Returns the retained [InlineEmbedEntry] for [key], creating it via [webViewFactory] only if the
     * slot is empty. The factory's sinks forward to the entry's re-bindable sinks.
     *
     * @param webViewFactory builds the [android.webkit.WebView] given its three event sinks
     *   (height in Dp, load failure, clicked link URL).
     */
    fun getOrCreate(
        key: InlineEmbedKey,
        webViewFactory: (sinkHeight: (Dp) -> Unit, sinkFailure: () -> Unit, sinkLink: (String) -> Unit) -> WebView,
    ): InlineEmbedEntry {
        // On a hit the factory is not called, so the caller's sinks must be bound on the returned
        // entry.
        entries[key]?.let { existing -> return existing }

        // The entry does not exist yet when the factory runs, so the sinks reach it through this holder.
        val entryRef = arrayOfNulls<InlineEmbedEntry>(1)
        // Callbacks fired while the factory is still running find the holder empty and are
        // dropped.
        val webView = webViewFactory(
            { dp -> entryRef[0]?.onHeightMeasured(dp) },
            { entryRef[0]?.onLoadFailed() },
            { url -> entryRef[0]?.onLinkClicked(url) },
        )
        // Paused before it is stored, so a WebView created while inactive matches the others until
        // setActive(true).
        if (!active) webView.applyActive(false)
        val entry = InlineEmbedEntry(webView)
        // Filled before the listener and map insert, so every later callback reaches this entry.
        entryRef[0] = entry
        webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Nothing to do on attach.
            }

            override fun onViewDetachedFromWindow(v: View) {
                // A measured entry that asks for it keeps its height frozen while detached;
                // then the entry's reclaim sink is notified.
                if (entry.freezeAfterDetach && entry.hasMeasured) entry.freezeMeasurement()
                entry.reclaimSink()
            }
        })
        entries[key] = entry
        return entry
    }

    /**
     * Tears down all cached WebViews: removes each from its parent, then calls `WebView.destroy()`,
     * and clears the map.
     */
    fun dispose() {
        // Each entry is torn down inside its own try, so one failure does not stop the rest.
        entries.values.forEach { entry ->
            try {
                (entry.webView.parent as? ViewGroup)?.removeView(entry.webView)
                // The view is removed from its parent before destroy runs.
                entry.webView.destroy()
            } catch (t: Throwable) {
                // Teardown is best-effort; a failure is only logged.
                android.util.Log.w("InlineEmbedWebViewCache", "Failed to destroy cached inline embed WebView", t)
            }
        }
        // The map is cleared even after failures, so a later getOrCreate builds fresh WebViews.
        entries.clear()
    }
}

/**
 * Resumes ([active] = true) or pauses ([active] = false) a cached WebView. A failure is logged and
 * swallowed.
 */
private fun WebView.applyActive(active: Boolean) {
    try {
        if (active) onResume() else onPause()
    } catch (t: Throwable) {
        android.util.Log.w("InlineEmbedWebViewCache", "Failed to apply active=$active to cached inline embed WebView", t)
    }
}

/** The [InlineEmbedWebViewCache] provided by an enclosing composition, or `null`. */
val LocalInlineEmbedWebViewCache = staticCompositionLocalOf<InlineEmbedWebViewCache?> { null }

/**
 * Makes [view] the sole child of [container], moving it from any other parent. Returns **true when
 * [view] was (re-)attached**, **false when it was already [container]'s child**.
 */
fun reparentEmbed(view: WebView, container: FrameLayout): Boolean {
    // Drop any child that is not [view].
    for (i in container.childCount - 1 downTo 0) {
        // Walking from the last index down keeps the indices of unvisited children valid while
        // removing.
        val child = container.getChildAt(i)
        if (child !== view) container.removeViewAt(i)
    }

    // Already the container's child: nothing to attach.
    if (view.parent === container) return false

    // Detach from the previous parent, if any, and add to this container.
    (view.parent as? ViewGroup)?.removeView(view)
    // addView rejects a view that still has a parent, hence the removal just above.
    container.addView(view)
    return true
}
