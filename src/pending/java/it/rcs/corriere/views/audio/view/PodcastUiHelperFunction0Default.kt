/*
 * Zero-argument function whose invocation only calls PodcastUiHelper.defaultResult and returns
 * Unit.
 */
package it.rcs.corriere.views.audio.view

internal class PodcastUiHelperFunction0Default : Function0<Unit> {
    override fun invoke() {
        PodcastUiHelper.defaultResult()
    }
}
