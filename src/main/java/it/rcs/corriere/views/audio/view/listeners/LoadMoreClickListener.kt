/*
 * Declares the single callback that is invoked when more items should be loaded.
 */
package it.rcs.corriere.views.audio.view.listeners

interface LoadMoreClickListener {
    fun onLoadMore()
}
