/*
 * Supplies the news-app look for the recommended widget. The close button and the page indicator
 * are enabled, and HTML stripping is turned on. Colors and the item layout come from this module's
 * resources.
 */
package it.rcs.libraries.rcsrecommendation.corriereappnewswidgetitem

import android.content.Context

import androidx.core.content.ContextCompat

import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetConfigurator

class CorriereAppNewsRecommendedWidgetConfigurator : RecommendedWidgetConfigurator() {

    override fun canShowCloseButton(): Boolean {
        return true
    }

    /**
     * ContextCompat resolves the color on each call from the context passed in, so the values
     * follow that context's resources.
     */
    override fun recommendedWidgetViewBackgroundColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.corriereappnews_main_background_color)
    }

    override fun recommendedWidgetViewCloseButtonColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.corriereappnews_button_icon_color)
    }

    /**
     * The signature allows null, but this override always returns its own item layout.
     */
    override fun recommendedWidgetItemLayout(): Int? {
        return R.layout.layout_corriereappnews_recommended_item
    }

    override fun canShowPageIndicator(): Boolean {
        return true
    }

    override fun pageIndicatorCurrentPageColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.corriereappnews_page_indicator_current_page_color)
    }

    override fun pageIndicatorDefaultPageColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.corriereappnews_page_indicator_default_page_color)
    }

    override fun canStripHTMLFromStrings(): Boolean {
        return true
    }

}
