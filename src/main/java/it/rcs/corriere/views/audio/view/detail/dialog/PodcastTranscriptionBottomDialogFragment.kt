/*
 * Presents a podcast's title, author and transcription in a full-height bottom sheet, with all
 * values read from navigation arguments. onCreateDialog builds the sheet, and when it is shown,
 * expands it and turns off dragging. onCreateView inflates the lateinit binding, which
 * onViewCreated then needs. onViewCreated fills the binding, makes the close action pop the
 * navigation back stack, and paints the background layers and status bar from the passed colors.
 */
package it.rcs.corriere.views.audio.view.detail.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.FragmentPodcastTranscriptionBinding

class PodcastTranscriptionBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Implemented inline in onViewCreated and set on the binding, so the layout has a handler for
     * closing the sheet.
     */
    interface PodcastTranscriptionListener {
        fun onCloseTranscription()
    }

    private lateinit var binding: FragmentPodcastTranscriptionBinding

    private val args: PodcastTranscriptionBottomDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press can still dismiss the sheet even though dragging is turned off once it is
        // shown.
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves through the getTheme override, so the sheet uses
        // PodcastBottomSheetDialogTheme.
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Expand the sheet to full height and keep it from being dragged
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                setupFullHeight(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging off, swiping down cannot close the sheet, so closing relies on the
                // close listener or on cancelling the dialog.
                behavior.isDraggable = false
            }
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // Only the height changes. Assigning the params back makes the view request a new layout
        // with the full height.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastTranscriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title = args.title
        binding.author = args.author
        binding.transcription = args.transcription

        binding.listener = object : PodcastTranscriptionListener {
            override fun onCloseTranscription() {
                findNavController().popBackStack()
            }
        }

        val backgroundColors = args.backgroundColors.toList()
        setBackgroundGradient(backgroundColors, binding.backgroundGradient, binding.backgroundPlain)
    }

    private fun setBackgroundGradient(
        backgroundColors: List<Int>,
        backgroundGradient: ImageView,
        backgroundPlain: ImageView
    ) {
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.podcast_background)
        // Two or more colors form a top-to-bottom gradient in array order. A single color becomes
        // a flat fill, and an empty array falls back to podcast_background.
        val drawable: Drawable = if (backgroundColors.size > 1) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors.toIntArray()).apply {
                cornerRadius = 0.0f
            }
        } else {
            ColorDrawable(backgroundColors.firstOrNull() ?: defaultColor)
        }

        backgroundGradient.background = drawable
        // The plain layer takes the last color. For colors [A, B, C], the gradient runs from A to
        // C, the plain view shows C, and the status bar shows A.
        backgroundPlain.background = ColorDrawable(backgroundColors.lastOrNull() ?: defaultColor)
        dialog?.run {
            // If the dialog or its window is null, the status bar is left unchanged. The flag lets
            // the window draw the status bar background, which statusBarColor needs in order to
            // take effect.
            this.window?.run {
                this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                this.statusBarColor = backgroundColors.firstOrNull() ?: defaultColor
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.PodcastBottomSheetDialogTheme
    }
}
