/*
 * Compose disposable effect result whose dispose step does nothing.
 */
package it.rcs.corriere.feature.articledetail.video

import androidx.compose.runtime.DisposableEffectResult

internal class HeroVideoPlaybackGateEmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
