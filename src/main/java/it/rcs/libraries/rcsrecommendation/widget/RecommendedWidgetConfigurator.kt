/*
 * Provides default appearance and behaviour settings as open methods, so a subclass can override
 * single values and inherit the rest.
 */
package it.rcs.libraries.rcsrecommendation.widget

import android.content.Context
import android.graphics.Color

open class RecommendedWidgetConfigurator {

    /**
     * Returns null by default; an override can return a layout resource id instead.
     */
    open fun recommendedWidgetItemLayout(): Int? {
        return null
    }

    /**
     * The context is unused here but lets overrides resolve theme or resource colors.
     */
    open fun recommendedWidgetViewBackgroundColor(context: Context): Int {
        return Color.GRAY
    }

    open fun canStripHTMLFromStrings(): Boolean {
        return true
    }

    open fun canShowPageIndicator(): Boolean {
        return true
    }

    open fun pageIndicatorCurrentPageColor(context: Context): Int {
        return Color.WHITE
    }

    open fun pageIndicatorDefaultPageColor(context: Context): Int {
        return Color.parseColor("#FFCCCCCC")
    }

    open fun canShowCloseButton(): Boolean {
        return true
    }

    open fun recommendedWidgetViewCloseButtonColor(context: Context): Int {
        return Color.BLACK
    }
}
