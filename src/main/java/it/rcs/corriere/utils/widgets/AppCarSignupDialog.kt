/*
 * Shows a promo dialog whose texts and sponsor-icon visibility come from an
 * AppCarPromoDialogOptions that newInstance stores as JSON in the fragment arguments and the lazy
 * property parses back. The view is inflated through a binding, then onViewCreated underlines the
 * remind-later text, wires the buttons and fills in the texts, and onStart sizes the window. Each
 * button records through PersistentData whether the dialog should appear again and then dismisses
 * it. The register and login buttons also open their activity.
 */
package it.rcs.corriere.utils.widgets

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import it.rcs.corriere.main.databinding.DialogSignupAppCarBinding
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.setShouldShowAppCarDialog
import it.rcs.corriere.views.audio.data.remote.model.appcar.AppCarPromoDialogOptions
import it.rcs.corriere.views.login.activity.LoginActivity
import it.rcs.corriere.views.login.activity.RegisterActivity

class AppCarSignupDialog : DialogFragment() {

    companion object {
        const val TAG = "AppCarSignupDialog"
        private const val ARG_OPTIONS = "app_car_promo_dialog_options"

        /**
         * The options travel as a Gson JSON string under ARG_OPTIONS, the only key the lazy
         * property reads back.
         */
        fun newInstance(appCarPromoDialogOptions: AppCarPromoDialogOptions) =
            AppCarSignupDialog().apply {
                arguments = Bundle().apply { putString(ARG_OPTIONS, Gson().toJson(appCarPromoDialogOptions)) }
            }
    }

    /**
     * Read from the arguments, so a dialog the fragment manager recreates shows the same options.
     */
    val appCarPromoDialogOptions: AppCarPromoDialogOptions by lazy {
        // requireArguments throws if the dialog was built without newInstance, and the JSON is
        // parsed only on first access for each instance.
        Gson().fromJson(requireArguments().getString(ARG_OPTIONS), AppCarPromoDialogOptions::class.java)
    }

    private var _binding: DialogSignupAppCarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSignupAppCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The OR adds underlining while keeping the paint flags the text view already had.
        binding.tvRemindLater.paintFlags = binding.tvRemindLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        setupClickListeners()
        setupUi()
    }

    private fun setupUi() {
        // GONE also frees the icon's space in the layout, rather than only hiding it.
        binding.sponsorIcon.visibility = if (appCarPromoDialogOptions.showSponsorIcon) View.VISIBLE else View.GONE

        // A null option shows as blank text instead of the word "null".
        binding.tvDescription.text = appCarPromoDialogOptions.description.orEmpty()
        binding.tvTitle.text = appCarPromoDialogOptions.title.orEmpty()
        binding.btnRegister.text = appCarPromoDialogOptions.primaryButtonText.orEmpty()
        binding.btnLogin.text = appCarPromoDialogOptions.secondaryButtonText.orEmpty()
        binding.tvLoginQuestion.text = appCarPromoDialogOptions.terziaryButtonText.orEmpty()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so it is sized here. For example, a
        // screen 1080 px wide gives a dialog 972 px wide, with its height following the content.
        dialog?.window?.let { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // Replaces the default window background, so only what the inflated layout draws is
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener {
            // Close, register and login all turn the dialog off for later. Only remind-later
            // leaves it on.
            PersistentData.setShouldShowAppCarDialog(context, false)
            dismiss()
        }
        binding.btnRegister.setOnClickListener {
            PersistentData.setShouldShowAppCarDialog(context, false)
            val intent = Intent(context, RegisterActivity::class.java).apply {
                // This boolean extra marks a registration that started from this dialog.
                putExtra("registration_from_app_car_dialog_extra_key", true)
            }
            // If the fragment is detached, context is null and no activity starts, but dismiss
            // still runs.
            context?.startActivity(intent)
            dismiss()
        }
        binding.btnLogin.setOnClickListener {
            PersistentData.setShouldShowAppCarDialog(context, false)
            val intent = Intent(context, LoginActivity::class.java)
            context?.startActivity(intent)
            dismiss()
        }
        binding.tvRemindLater.setOnClickListener {
            PersistentData.setShouldShowAppCarDialog(context, true)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed views.
        _binding = null
    }
}
