/*
 * Defines a callback for asking the view to load more news.
 */
package it.rcs.corriere.views.search.listener

interface OnShowMoreListener {
    fun onShowMoreNews()
}
