/*
 * Shows a registration-success dialog whose title, description and sponsor-icon visibility come
 * from a RegistrationSuccessDialogOptions passed to newInstance. The options travel as JSON in the
 * arguments bundle and are decoded lazily on first access. The caller's callback runs from
 * onDestroyView, whatever ended the view. onStart sizes the window to 90% of the screen width and
 * gives it a transparent background.
 */
package it.rcs.corriere.utils.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import it.rcs.corriere.main.databinding.AppCarDialogSignupCompleteBinding
import it.rcs.corriere.views.audio.data.remote.model.appcar.RegistrationSuccessDialogOptions

class SignupCarCompleteDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "SignupCarCompleteDialogFragment"
        private const val ARG_OPTIONS = "registration_success_dialog_options"
        fun newInstance(options: RegistrationSuccessDialogOptions, onDismiss: () -> Unit) =
            SignupCarCompleteDialogFragment().apply {
                this.onDismiss = onDismiss
                // The options are stored as a Gson string because the bundle keeps only the
                // string. The lazy options property below turns it back into an object.
                arguments = Bundle().apply { putString(ARG_OPTIONS, Gson().toJson(options)) }
            }
    }

    /**
     * Set by newInstance; a dialog the fragment manager recreates has none, the one it replaced
     * having already called it when its view was torn down.
     */
    var onDismiss: () -> Unit = {}

    /**
     * Read from the arguments, so a dialog the fragment manager recreates shows the same options.
     */
    val options: RegistrationSuccessDialogOptions by lazy {
        // requireArguments throws if the fragment was built without the arguments that newInstance
        // sets.
        Gson().fromJson(requireArguments().getString(ARG_OPTIONS), RegistrationSuccessDialogOptions::class.java)
    }

    private var _binding: AppCarDialogSignupCompleteBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AppCarDialogSignupCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = options.title
        binding.tvDescription.text = options.description
        binding.sponsorIcon.visibility = if (options.showSponsorIcon) View.VISIBLE else View.GONE
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // On a screen 1080 px wide, the dialog is 972 px wide, and its height follows the
            // content.
            setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs before the binding is cleared, on every view teardown, not only after
        // btnClose.
        onDismiss()
        _binding = null
    }
}
