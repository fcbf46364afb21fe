package com.dailymotion.vvstory.ui.controls

import android.view.View
import androidx.core.view.ViewCompat

/**
 * An [View.OnAttachStateChangeListener] that requests insets whenever the attached view gets added.
 */
internal class InsetsAttachListener : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    // A view added after insets were dispatched still receives them.
    ViewCompat.requestApplyInsets(v)
  }


  override fun onViewDetachedFromWindow(v: View) {
    // Do nothing.
  }
}
