// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// the settings dialog's top bar (title and back button) and its style.
package com.pspdfkit.internal

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class DialogStyle

class SettingsTopbarView(context: Context, val dialogStyle: DialogStyle) : FrameLayout(context) {
    private val titleView = TextView(context).also { addView(it) }

    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setBackButtonOnClickListener(listener: View.OnClickListener) {
        titleView.setOnClickListener(listener)
    }

    fun applyStyle(showBackButton: Boolean, roundedCorners: Boolean) {
    }

    fun setTopInset(inset: Int) {
        setPadding(paddingLeft, inset, paddingRight, paddingBottom)
    }
}

object ViewUtils {
    @JvmStatic
    fun isTablet(resources: Resources): Boolean =
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
