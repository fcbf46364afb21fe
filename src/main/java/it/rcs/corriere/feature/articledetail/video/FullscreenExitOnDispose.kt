/*
 * Compose disposable effect result that leaves fullscreen video through the given controller when
 * the effect is disposed.
 */
package it.rcs.corriere.feature.articledetail.video

import androidx.compose.runtime.DisposableEffectResult
import it.rcs.corriere.core.common.webview.ui.FullscreenVideoController

internal class FullscreenExitOnDispose(
    private val fullscreenController: FullscreenVideoController,
) : DisposableEffectResult {
    override fun dispose() {
        fullscreenController.exitFullscreen()
    }
}
