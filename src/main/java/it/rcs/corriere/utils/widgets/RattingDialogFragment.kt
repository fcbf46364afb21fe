/*
 * Shows a rating prompt whose send button either opens the app's store listing or starts an email,
 * depending on the stars chosen. showRattingApp is the entry point. It reads timestamps and a
 * counter from PersistentData under the keys ratting_last_show, ratting_init and ratting_count,
 * and shows a new instance only when enough days have passed and fewer than five shows are
 * recorded. Tapping send stores 5 as ratting_count, which stops later shows. The view binding
 * exists only from onCreateView to onDestroyView.
 */
package it.rcs.corriere.utils.widgets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.DialogFragmentRattingBinding
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.senEmailToCorriere
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RattingDialogFragment : DialogFragment() {

    private var _binding: DialogFragmentRattingBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentRattingBinding.inflate(inflater, container, false)

        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)

        if (dialog?.window != null) {
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        val view = binding.root

        // A rating of 0 hides the send button and its label. Any other rating shows them and calls
        // setIsIndicator(true), which stops the user from changing the bar, so the first nonzero
        // choice is final.
        binding.rattingBoxRattingBarWidget.setOnRatingBarChangeListener { ratingBar, rate, fromUser ->

            when {

                rate == 0.0f -> {

                    binding.rattingBoxBtnSend.visibility = View.GONE
                    binding.rattingBoxLabelBtnInfo.visibility = View.GONE

                }
                else -> {

                    binding.rattingBoxBtnSend.visibility = View.VISIBLE
                    binding.rattingBoxLabelBtnInfo.visibility = View.VISIBLE

                    binding.rattingBoxRattingBarWidget.setIsIndicator(true)

                }
            }

            when {
                (rate > 0.0f) && (rate < 4.0f) -> {

                    // Ratings above 0 and below 4 get the write-to-us text with an email icon.
                    // Everything else, including 0, falls to the else branch, which uses the store
                    // text and no icon. For example, 3.5 takes this branch and 4.0 does not.
                    binding.rattingBoxBtnSend.text =
                        context?.getString(R.string.scrivi) ?: null

                    binding.rattingBoxBtnSend.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_email, 0, 0, 0
                    )
                    binding.rattingBoxBtnSend.compoundDrawablePadding = 20

                    binding.rattingBoxLabelBtnInfo.text =
                        context?.getString(R.string.ratting_box_btn_title_msg) ?: null
                }
                else -> {

                    binding.rattingBoxBtnSend.text =
                        context?.getString(R.string.ratting_box_btn_text) ?: null

                    binding.rattingBoxBtnSend.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )

                    binding.rattingBoxLabelBtnInfo.text =
                        context?.getString(R.string.ratting_box_btn_title) ?: null
                }
            }
        }

        binding.rattingBoxBtnSend.setOnClickListener {
            // Ratings above 3 lead to the store and the rest lead to the email, so this test is on
            // the value the bar held when it was locked by the listener.
            if (binding.rattingBoxRattingBarWidget.rating > 3f) {
                // Lanzar store para calificar de Play Store
                if (activity != null) {
                    var url = context?.packageName
                    url = String.format("%s%s", LINK, url)
                    val uri = Uri.parse(url)
                    val storeApp = Intent(Intent.ACTION_VIEW, uri)
                    // NO_HISTORY keeps the launched activity out of the back stack. MULTIPLE_TASK
                    // with NEW_DOCUMENT opens it in a separate task.
                    storeApp.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    )
                    try {
                        startActivity(storeApp)
                    } catch (e: ActivityNotFoundException) {
                        val packageName = context?.packageName ?: null
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("${LONG_LINK}$packageName")
                            )
                        )
                    }
                }
            } else {
                // envio de mail por valoracion baja
                activity?.apply {
                    senEmailToCorriere(this@RattingDialogFragment.getString(R.string.ratting_subject))
                }
            }

            // Writing 5 fails the ratting_count < 5 check in showRattingApp, so the prompt stops
            // appearing once the user has sent.
            PersistentData.saveParam(view.context, "ratting_count", 5)
            dismiss()
        }

        // Closing without sending leaves the counters as showRattingApp last wrote them, so the
        // prompt can return after a week.
        binding.rattingBoxImgClose.setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
    }

    override fun onDestroyView() {
        // For a retained instance, this clears the dismiss listener before the view is torn down,
        // so the dialog closing with its view does not reach the fragment's dismiss handling.
        if (dialog != null && retainInstance)
            dialog?.setOnDismissListener(null)
        super.onDestroyView()
        _binding = null
    }

    companion object {

        const val TAG = "Valorar APP"

        // Constantes para usar dentro de algunas condicionales
        const val DAY = 1
        /**
         * DAY and WEEK are day counts compared with the TimeUnit.DAYS results in showRattingApp.
         */
        const val WEEK = 7
        const val LINK = "market://details?id="
        const val LONG_LINK = "https://play.google.com/store/apps/details?id="

        @JvmStatic
        fun newInstance() = RattingDialogFragment()
    }

    fun showRattingApp(context: Context?, fragmentManager: FragmentManager?) {

        val calendario = Calendar.getInstance()

        // A missing value reads as 0, which the check below treats as never shown.
        val lastShow = PersistentData.getParam(context, "ratting_last_show")?.toLong() ?: 0L

        // DAYS.convert truncates, so 6 days and 23 hours gives 6, which is still below WEEK.
        val lastWeekShow = TimeUnit.DAYS.convert(
            calendario.time.time - lastShow,
            TimeUnit.MILLISECONDS)

        /**
         * Show only if never shown before (0) or at least a week since the last show
         */
        if (lastShow == 0L || (lastWeekShow >= WEEK)) {

            var ratting_count = PersistentData.getParam(context, "ratting_count")?.toInt() ?: 0
            var ratting_init = PersistentData.getParam(context, "ratting_init")?.toLong() ?: 0L

            // The first qualifying call only records the current time in ratting_init and shows
            // nothing. The dialog can first appear on a later call at least one DAY afterwards.
            if (ratting_init == 0L) {
                /**
                 * Primera vez - Se guarda el tiempo de instalación
                 */
                if (context != null) {
                    PersistentData.saveParam(context, "ratting_init", calendario.time.time)
                }
            } else {
                val lastInstallDay = TimeUnit.DAYS.convert(
                    calendario.time.time - ratting_init,
                    TimeUnit.MILLISECONDS)

                // Example: with ratting_count 2 and ratting_init 30 hours ago, lastInstallDay is
                // 1, so the dialog shows and the count becomes 3.
                if ((ratting_count < 5) && (lastInstallDay >= DAY)) {
                    val dialogFragmentRattingDialogFragment = newInstance()
                    if (context != null && fragmentManager != null) {
                        dialogFragmentRattingDialogFragment.show(fragmentManager, TAG)
                        ratting_count++

                        PersistentData.saveParam(context, "ratting_count", ratting_count)
                        // This timestamp feeds lastWeekShow on the next call, so the next show
                        // waits at least seven days.
                        PersistentData.saveParam(context, "ratting_last_show", calendario.time.time)
                    }
                }
            }
        }
    }
}
