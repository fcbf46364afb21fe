/*
 * Click listener that hands its wrapped function and the clicked view to
 * PodcastUiHelper.handleClick.
 */
package it.rcs.corriere.views.audio.view

import android.view.View

internal class PodcastUiHelperClickListener(
    private val function: Function0<*>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        PodcastUiHelper.handleClick(function, view)
    }
}
