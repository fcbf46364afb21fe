package com.dailymotion.vvstory.model

import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * Configuration for the close button.
 *
 * @param isVisible whether the close button is visible. Defaults to `true`.
 * @param icon custom icon drawable for the button.
 * @param gravity gravity for button positioning.
 *                Default: [Gravity.END] or [Gravity.TOP]
 * @param onClick custom click handler.
 */
data class CloseButtonConfig(
    val isVisible: Boolean = true,
    val icon: Drawable? = null,
    val gravity: Int = Gravity.END or Gravity.TOP,
    val onClick: (() -> Unit)? = null,
)
