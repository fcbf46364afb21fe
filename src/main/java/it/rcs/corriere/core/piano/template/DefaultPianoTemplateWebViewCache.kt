package it.rcs.corriere.core.piano.template

import android.content.Context
import android.content.MutableContextWrapper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

/**
 * Default [PianoTemplateWebViewCache]: keeps one retained WebView slot per key.
 *
 * The renderer is injected as a [PianoTemplateRendererContract]. A slot is removed and its
 * WebView destroyed by [invalidate].
 */
internal class DefaultPianoTemplateWebViewCache(
    private val renderer: PianoTemplateRendererContract,
) : PianoTemplateWebViewCache {

    /** One retained slot: the [Entry] plus the bits [loadIfNeeded] / [invalidate] need to re-host or
     *  retire it. */
    private class CacheSlot(
        val entry: PianoTemplateWebViewCache.Entry,
        val contextWrapper: MutableContextWrapper,
        val bridgeName: String,
        var loadedUrl: String,
    )

    private val slots = mutableMapOf<String, CacheSlot>()

    override fun acquire(
        key: String,
        activityContext: Context,
        templateUrl: String,
        bridgeName: String,
        autoSizeHeight: Boolean,
    ): PianoTemplateWebViewCache.Entry {
        /**
         * An existing slot ignores templateUrl, bridgeName and autoSizeHeight and only re-hosts
         * the WebView under the new activity context; a different URL must go through
         * loadIfNeeded.
         */
        slots[key]?.let { slot ->
            slot.contextWrapper.baseContext = activityContext // destination WebView context changed
            return slot.entry
        }

        val bundle = renderer.createJsInterface()
        // Route the WebView's context through a MutableContextWrapper so it can be re-hosted
        // under a new activity context later.
        val contextWrapper = MutableContextWrapper(activityContext)
        /**
         * Height stays null until the first committed report.
         */
        val heightState = mutableStateOf<Dp?>(null)
        val webView = buildPianoTemplateWebView(
            context = contextWrapper,
            jsInterface = bundle.jsInterface,
            bridgeName = bridgeName,
            templateUrl = templateUrl,
            behavior = autoSizingBehaviorFor(autoSizeHeight, heightState),
        )
        val entry = PianoTemplateWebViewCache.Entry(webView, bundle, heightState)
        /**
         * loadedUrl starts at the initial URL, so loadIfNeeded with the same URL does not reload.
         */
        slots[key] = CacheSlot(entry, contextWrapper, bridgeName, templateUrl)
        Log.d(TAG, "Created persistent template WebView for key=$key (autoSize=$autoSizeHeight)")
        return entry
    }

    /** Auto-sizing behavior commits reported content heights to [heightState]; otherwise the default behavior. */
    private fun autoSizingBehaviorFor(autoSizeHeight: Boolean, heightState: MutableState<Dp?>): PianoTemplateWebViewBehavior =
        if (autoSizeHeight) {
            PianoTemplateWebViewBehavior(
                autoSizeHeight = true,
                onContentHeightDp = { heightDp ->
                    val nextHeight = Dp(heightDp)
                    if (shouldCommitHeight(heightState.value, nextHeight)) {
                        heightState.value = nextHeight
                    }
                },
            )
        } else {
            PianoTemplateWebViewBehavior()
        }

    override fun loadIfNeeded(key: String, templateUrl: String) {
        // A blank URL never replaces a loaded template, and an unknown key is ignored, so acquire
        // must run first.
        if (templateUrl.isBlank()) return
        val slot = slots[key] ?: return
        if (slot.loadedUrl != templateUrl) {
            Log.d(TAG, "Reloading persistent template WebView for key=$key")
            slot.entry.heightState.value = null // stale height must not pin a fresh template's space
            slot.entry.webView.loadUrl(templateUrl)
            slot.loadedUrl = templateUrl
        }
    }

    override fun invalidate(key: String) {
        // An unknown key is a no-op; the next acquire for this key builds a new WebView.
        val slot = slots.remove(key) ?: return
        // Tear down the bridge and destroy the retained WebView for this key only.
        destroyPianoTemplateWebView(slot.entry.webView, slot.bridgeName)
        Log.d(TAG, "Invalidated persistent template WebView for key=$key")
    }

}

private const val TAG = "PianoTemplateWVCache"
