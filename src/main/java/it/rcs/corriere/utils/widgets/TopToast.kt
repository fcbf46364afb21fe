package it.rcs.corriere.utils.widgets

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import it.rcs.corriere.main.databinding.WidgetTopToastBinding
import it.rcs.corriere.utils.CustomToastData

/**
 * A message shown over the top of the screen (of [dialog] when given, else of [activity]) for
 * the duration of its data, then removed. Tapping it closes it at once.
 */
class TopToast(private val activity: Activity, private val dialog: Dialog?) {

    private var binding: WidgetTopToastBinding? = null
    private val hideRunnable = Runnable { closeToast {} }

    fun showToast(toastData: CustomToastData) {
        val container = (dialog?.window?.decorView ?: activity.window?.decorView)
            ?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val toastBinding = WidgetTopToastBinding.inflate(activity.layoutInflater, container, false)
        toastBinding.toastMessage.text = toastData.title
        toastBinding.toastDescription.text = toastData.description
        toastBinding.toastDescription.visibility = if (toastData.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        toastBinding.root.setOnClickListener { closeToast {} }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
        closeToast {}
        container.addView(toastBinding.root, params)
        binding = toastBinding

        // Slides in from above the screen.
        toastBinding.root.translationY = -activity.resources.displayMetrics.heightPixels.toFloat()
        toastBinding.root.animate().translationY(0f).setDuration(ANIMATION_MILLIS).start()
        toastBinding.root.postDelayed(hideRunnable, toastData.durationMillis)
    }

    /**
     * Removes the message (sliding it out) and then calls [onClosed]; at once when none is shown.
     */
    fun closeToast(onClosed: () -> Unit) {
        val toastBinding = binding
        if (toastBinding == null) {
            onClosed()
            return
        }
        binding = null
        val root = toastBinding.root
        root.removeCallbacks(hideRunnable)
        root.animate()
            .translationY(-root.height.toFloat().coerceAtLeast(1f))
            .setDuration(ANIMATION_MILLIS)
            .withEndAction {
                (root.parent as? ViewGroup)?.removeView(root)
                onClosed()
            }
            .start()
    }

    private companion object {
        const val ANIMATION_MILLIS = 250L
    }
}
