/*
 * Shows a dialog for picking a font size with a seek bar and plus and minus buttons, then hands
 * the chosen size to a listener and saves it. onCreateDialog reads the stored size into the shared
 * companion field size and sets the bar's progress from it. Every bar movement writes back into
 * size, and the buttons move the bar one step. The confirm button passes size to the listener
 * found in onAttach and persists it under SHARED_FONT_SIZE.
 */
package it.rcs.corriere.utils.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.fragment.app.DialogFragment

import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.DialogFontsizeSeekbarBinding
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils

class FontSizeDialogFragment : DialogFragment(), View.OnClickListener {

	private var _binding: DialogFontsizeSeekbarBinding? = null
	/**
	 * This throws if it is read outside the span from onCreateDialog to onDestroyView, since
	 * _binding is null then.
	 */
	private val binding get() = _binding!!

	private var seekBar: SeekBar? = null
	private var mListener: OnChangeFontSizeListener? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		_binding = DialogFontsizeSeekbarBinding.inflate(LayoutInflater.from(context))
		val fontSize = PersistentData.getParam(context, SHARED_FONT_SIZE)
		// If no value is stored, size becomes 0.
		size = fontSize?.toInt() ?: 0

		val seekBarView = binding.root

		val alertDialog = AlertDialog.Builder(activity)
						.setView(seekBarView)
						.setCancelable(true)
						.create()

		alertDialog.setCanceledOnTouchOutside(true)

		// Seekbar progress is the font size offset by 5
		seekBar = binding.seekbarControl
		// Size 0 maps to progress 5, so size -5 sits at progress 0.
		seekBar?.progress = size + 5

		seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
				size = i - 5
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}

			override fun onStopTrackingTouch(seekBar: SeekBar) {}

		})

		binding.fontDecrement.setOnClickListener(this)
		binding.fontIncrement.setOnClickListener(this)
		binding.buttonFontsize.setOnClickListener(this)

		return alertDialog
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onAttach(activity: Context) {
		super.onAttach(activity)
		// A parent fragment that implements the interface takes precedence over the activity.
		if (parentFragment != null && parentFragment is OnChangeFontSizeListener) {
			mListener = parentFragment as OnChangeFontSizeListener?
		} else if (activity is OnChangeFontSizeListener) {
			mListener = activity
		}
	}

	override fun onDetach() {
		mListener = null
		super.onDetach()
	}

	override fun onClick(view: View) {
		Utils.preventMultiClick(view)
		when (view.id) {
			R.id.font_increment -> {
				// This sets progress one above the current one: size 2 gives progress 8, and the
				// change callback then sets size to 3.
				seekBar?.progress = size + 6
			}
			R.id.font_decrement -> {
				seekBar?.progress = size + 4
			}
			R.id.button_fontsize -> {
				changeFontSize()
				if (dialog != null) {
					dialog!!.dismiss()
				}
			}
		}
	}

	private fun changeFontSize() {
		if (mListener != null && mListener != null) {
			mListener!!.changeFontSize(size)
		}
		if (context != null) {
			PersistentData.saveParam(requireContext(), SHARED_FONT_SIZE, size)
		}
	}

	override fun onPause() {
		if (dialog != null) {
			if (dialog != null) {
				dialog!!.dismiss()
			}
		}
		super.onPause()
	}

	interface OnChangeFontSizeListener {
		fun changeFontSize(fontSize: Int)
	}

	companion object {

		/**
		 * This field lives in the companion, so all instances share it and it keeps its value
		 * after the dialog closes.
		 */
		var size = 0

		const val SHARED_FONT_SIZE = "shared_font_size"

		@JvmStatic
		fun newInstance(): FontSizeDialogFragment {
			return FontSizeDialogFragment()
		}
	}
}
