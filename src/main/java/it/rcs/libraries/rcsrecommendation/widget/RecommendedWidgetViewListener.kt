/*
 * Callbacks a recommendation widget reports: close, item tap with URL and source, and page change.
 */
package it.rcs.libraries.rcsrecommendation.widget

interface RecommendedWidgetViewListener {

    fun onRecommendationWidgetClose()

    fun onWidgetTapped(contentUrl: String?, componentSource: String?, itemPosition: Int)

    fun onRecommendedWidgetPageChanged(itemPosition: Int)
}
