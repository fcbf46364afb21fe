/*
 * Two-argument callback that forwards its nullable flag and string to PodcastUiHelper.applyFilter.
 */
package it.rcs.corriere.views.audio.view

internal class PodcastUiHelperFunction2 : Function2<Boolean?, String?, Unit> {
    override fun invoke(p1: Boolean?, p2: String?) {
        PodcastUiHelper.applyFilter(p1, p2)
    }
}
