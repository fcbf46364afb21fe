package it.rcs.corriere.feature.articledetail.video

import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * Holds a hero `WebView` together with its aspect-ratio state and the measured
 * CSS-pixel height of its content.
 */
internal class HeroVideoWebViewState(
    val webView: WebView,
    val aspectRatio: MutableFloatState,
    /**
     * The hero `WebView`'s measured CSS-pixel content height, as reported through the
     * [PLAYER_HEIGHT_BRIDGE_NAME] interface. `0` = no measurement yet — the
     * [aspectRatio] fallback applies.
     */
    val measuredHeightPx: MutableIntState,
)
