@file:JvmName("PlayerHeightMeasurementKt")

package it.rcs.corriere.feature.articledetail.video

import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Same tag that PlayerHeightBridge logs under, so one filter shows both.
 */
private const val TAG = "PlayerHeightMeasurement"

/**
 * The `@JavascriptInterface` bridge name the measure script reports its height through.
 */
internal const val PLAYER_HEIGHT_BRIDGE_NAME = "CorriereVideoHeight"

/** Retry budget and interval for the script's settle loop. */
private const val PLAYER_HEIGHT_SETTLE_MAX_ATTEMPTS = 20
/**
 * Settle budget: 20 attempts × 100 ms, so about 2 s before the script gives up.
 */
private const val PLAYER_HEIGHT_SETTLE_RETRY_MS = 100
/**
 * The script compares with strict greater-than, so a content height of exactly 8 px still counts
 * as empty.
 */
private const val PLAYER_HEIGHT_EMPTY_THRESHOLD_PX = 8

/**
 * Self-contained IIFE, injected via `evaluateJavascript`:
 *
 * 1. Reads the **content** height — the max bottom coordinate over all direct
 *    `document.body` children via `getBoundingClientRect()` plus the current `scrollY`,
 *    not `scrollHeight`.
 * 2. Until the body has a width and a content height above
 *    [PLAYER_HEIGHT_EMPTY_THRESHOLD_PX], retries up to the budget, then reports empty
 *    (see [PlayerHeightBridge.reportEmpty]).
 * 3. A `ResizeObserver` on `document.body`, installed once per document, re-reports
 *    whenever the content height changes.
 *
 * Only a number crosses the bridge.
 */
internal val PLAYER_HEIGHT_MEASURE_SCRIPT = """
    (function() {
      function contentWidth() { return document.body ? document.body.clientWidth : 0; }
      function contentHeight() {
        var b = document.body;
        if (!b) return 0;
        // Max bottom edge of the body children — the real rendered content height.
        // Deliberately NOT scrollHeight: that is floored at the WebView viewport
        // height, so an inflated host container could never shrink back.
        var max = 0;
        var scroll = window.scrollY || 0;
        for (var i = 0; i < b.children.length; i++) {
          var bottom = b.children[i].getBoundingClientRect().bottom + scroll;
          if (bottom > max) max = bottom;
        }
        return Math.ceil(max);
      }
      function report(h) {
        try {
          if (window.$PLAYER_HEIGHT_BRIDGE_NAME && window.$PLAYER_HEIGHT_BRIDGE_NAME.reportHeight) {
            window.$PLAYER_HEIGHT_BRIDGE_NAME.reportHeight(h);
          }
        } catch (e) { /* swallow */ }
      }
      function settle() {
        var w = contentWidth();
        var h = contentHeight();
        if (w > 0 && h > $PLAYER_HEIGHT_EMPTY_THRESHOLD_PX) {
          window.__playerHeight = h;
          report(h);
          return;
        }
        window.__playerHeightAttempts = (window.__playerHeightAttempts || 0) + 1;
        if (window.__playerHeightAttempts >= $PLAYER_HEIGHT_SETTLE_MAX_ATTEMPTS) {
          // Laid out (width > 0) but no content height: report empty so the host
          // keeps the aspect-ratio fallback instead of a stuck bad measurement.
          if (w > 0) {
            try {
              if (window.$PLAYER_HEIGHT_BRIDGE_NAME && window.$PLAYER_HEIGHT_BRIDGE_NAME.reportEmpty) {
                window.$PLAYER_HEIGHT_BRIDGE_NAME.reportEmpty();
              }
            } catch (e) { /* swallow */ }
          }
          return;
        }
        window.__playerHeightTimer = setTimeout(settle, $PLAYER_HEIGHT_SETTLE_RETRY_MS);
      }
      function startSettle() {
        if (window.__playerHeightTimer) clearTimeout(window.__playerHeightTimer);
        window.__playerHeightAttempts = 0;
        settle();
      }
      // Install the layout-change observer exactly once per document (a fresh load
      // resets the flag); re-injection must not stack observers. The player is
      // dynamic, so — unlike the static infographic — re-report on ANY layout
      // change; the native side de-dups identical heights.
      if (!window.__playerHeightInstalled) {
        window.__playerHeightInstalled = true;
        if (typeof ResizeObserver !== 'undefined' && document.body) {
          new ResizeObserver(function() {
            var h = contentHeight();
            if (h > $PLAYER_HEIGHT_EMPTY_THRESHOLD_PX && h !== window.__playerHeight) {
              window.__playerHeight = h;
              report(h);
            }
          }).observe(document.body);
        }
      }
      if (document.readyState === 'complete') {
        startSettle();
      } else {
        window.addEventListener && window.addEventListener('load', startSettle);
      }
    })();
""".trimIndent()

/**
 * Maps a bridge report to the hero's measured height: `0` or less (nothing measured
 * yet) → `null`, so the caller keeps the aspect-ratio fallback; otherwise the height in dp.
 */
internal fun measuredPlayerHeightOrNull(measuredHeightPx: Int): Dp? =
    if (measuredHeightPx <= 0) null else measuredHeightPx.dp

/**
 * Sizes a hero player surface:
 *  - [heightDp] non-null → exact height.
 *  - [heightDp] = `null` (nothing measured yet) → the [seedAspectRatio]-derived bound.
 */
internal fun Modifier.playerHeight(heightDp: Dp?, seedAspectRatio: Float): Modifier =
    if (heightDp == null) this.aspectRatio(seedAspectRatio) else this.height(heightDp)

/**
 * Registers the [PlayerHeightBridge] on the player surface ([surfaceLabel] is log-only).
 */
internal fun WebView.installPlayerHeightBridge(
    surfaceLabel: String,
    onHeightPx: (Int) -> Unit,
) {
    // An object added with addJavascriptInterface becomes visible to JavaScript only after the
    // next page (re)load, so this must run before the page loads. Until then the script's presence
    // check quietly drops every report.
    addJavascriptInterface(PlayerHeightBridge(surfaceLabel, onHeightPx), PLAYER_HEIGHT_BRIDGE_NAME)
}

/**
 * Injects [PLAYER_HEIGHT_MEASURE_SCRIPT] into the hero player surface; a failure is
 * logged, not thrown.
 */
internal fun WebView.injectPlayerHeightMeasureScript() {
    // Re-injecting is harmless: the script's installed flag stops observers from stacking, and
    // startSettle clears any pending timer and resets the attempt count. The null callback
    // discards the result, because heights arrive only through the bridge.
    runCatching { evaluateJavascript(PLAYER_HEIGHT_MEASURE_SCRIPT, null) }
        .onFailure { Log.e(TAG, "Player height measure script injection failed", it) }
}

/**
 * Unregisters the bridge from the `WebView`.
 */
internal fun WebView.removePlayerHeightBridge() {
    // The removal reaches JavaScript only after the next page (re)load. It uses the same name as
    // installPlayerHeightBridge.
    removeJavascriptInterface(PLAYER_HEIGHT_BRIDGE_NAME)
}
