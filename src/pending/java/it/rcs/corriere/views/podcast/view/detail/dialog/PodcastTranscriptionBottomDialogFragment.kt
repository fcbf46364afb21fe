/*
 * Shows a podcast's title, author and transcription from navigation arguments in a bottom sheet
 * that opens expanded, at full height and not draggable. onViewCreated runs after onCreateView has
 * set the lateinit binding. It fills the binding, wires the close callback to pop the back stack
 * and paints the background from the argument colors.
 */
package it.rcs.corriere.views.podcast.view.detail.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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

    private lateinit var binding: FragmentPodcastTranscriptionBinding
    private val args: PodcastTranscriptionBottomDialogFragmentArgs by navArgs()

    /**
     * Sets background gradient or plain color based on argument colors list
     */
    private fun setBackgroundGradient(
        backgroundColors: List<Int>,
        backgroundGradient: ImageView,
        backgroundPlain: ImageView
    ) {
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.podcast_background)
        // Two or more colors give a top-to-bottom gradient through all of them, one color gives a
        // plain fill, and none gives the default. For example, [A, B, C] paints A to C here, C on
        // the plain view and A on the status bar.
        val background = if (backgroundColors.size > 1) {
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                backgroundColors.toIntArray()
            )
            gradient.cornerRadius = 0f
            gradient
        } else {
            ColorDrawable(backgroundColors.firstOrNull() ?: defaultColor)
        }
        backgroundGradient.background = background
        backgroundPlain.background = ColorDrawable(
            backgroundColors.lastOrNull() ?: defaultColor
        )

        // Update statusBar color
        dialog?.window?.apply {
            // statusBarColor only takes effect when the window draws system bar backgrounds; with
            // no dialog or window, the status bar is left unchanged.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = backgroundColors.firstOrNull() ?: defaultColor
        }
    }

    /**
     * Sets Bottom Sheet view full height
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = MATCH_PARENT
        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout with the new height.
        bottomSheet.layoutParams = layoutParams
    }

    override fun getTheme(): Int = R.style.PodcastBottomSheetDialogTheme
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The design_bottom_sheet view is looked up only once the dialog shows; if it is missing,
        // the sheet keeps its default size and behavior.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                setupFullHeight(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging off, the sheet cannot be swiped down; it closes through the close
                // callback or by cancelling, which onCreate enables.
                behavior.isDraggable = false
            }
        }
        return dialog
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

        setBackgroundGradient(
            args.backgroundColors.toList(),
            binding.backgroundGradient,
            binding.backgroundPlain
        )
    }

    interface PodcastTranscriptionListener {
        fun onCloseTranscription()
    }
}
