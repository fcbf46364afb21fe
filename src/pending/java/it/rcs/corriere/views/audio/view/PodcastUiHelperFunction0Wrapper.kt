/*
 * Turns any zero-argument function into a Unit-returning one by routing it through
 * PodcastUiHelper.invokeFunction.
 */
package it.rcs.corriere.views.audio.view

internal class PodcastUiHelperFunction0Wrapper(
    private val function: Function0<*>
) : Function0<Unit> {
    override fun invoke() {
        PodcastUiHelper.invokeFunction(function)
    }
}
