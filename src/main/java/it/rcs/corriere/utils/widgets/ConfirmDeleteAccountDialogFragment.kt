/*
 * Shows a non-cancelable dialog that asks the user to confirm deleting their account and, on
 * confirm, sends the delete request through the SSL service with the stored user and session ids.
 * The hosting context becomes the listener in onAttach and is cleared in onDetach. Results reach
 * it through onConfirmDeleteAccount or onErrorDeleteAccount, and the error callback gets false
 * only for one specific error code in the error body. The binding exists only between onCreateView
 * and onDestroyView, and both buttons stay disabled from the tap until the dialog dismisses
 * itself.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.dto.runa.UnsubscribeRequest
import it.rcs.corriere.data.dto.runa.UnsubscribeResponse
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.main.databinding.FragmentConfirmDeleteAccountDialogBinding
import it.rcs.corriere.utils.setSafeOnClickListener
import it.rcs.corriere.views.abbonati.controller.TOSLinksController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmDeleteAccountDialogFragment : DialogFragment() {
    interface ConfirmDeleteAccountDialogFragmentListener {
        /**
         * Called when the account has been deleted.
         */
        fun onConfirmDeleteAccount()

        /**
         * messageDefault is true unless the dialog passes false, which it does only when the first
         * API error code is "5.23.3".
         */
        fun onErrorDeleteAccount(messageDefault: Boolean = true)
    }

    private var _binding: FragmentConfirmDeleteAccountDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach when the host implements the interface; while it is null, every callback
     * below does nothing.
     */
    var mListener: ConfirmDeleteAccountDialogFragmentListener? = null
    var mLoadingView: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentConfirmDeleteAccountDialogBinding.inflate(inflater, container, false)
        val fragmentView: View = binding.root
        mLoadingView = binding.deleteAccountProgressView
        // Removes the title bar from the dialog window while the view is still being created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)

        //habilita los botones
        setBtnEnable(true)
        context?.let {
            val controller = TOSLinksController()
            val tvDesc = binding.tvDesc
            // Styles the description from a spannable string resource; this is skipped when the
            // fragment has no context.
            controller.configureTextView( R.string.desc_2_delete_account_spannable,
              tvDesc,
                it)
        }

        //gestiona eventos click
        binding.btnCancel.setOnClickListener { v -> dismiss() }
        val btnSubscribeFree = binding.btnConfirm
        // Disabling both buttons first stops a second delete request or a cancel from starting
        // while this one runs.
        btnSubscribeFree.setSafeOnClickListener { view ->
            setBtnEnable(false)
            mLoadingView?.visibility = View.VISIBLE
            // hacemos el sslService.deleteUserPost
            val userId = SessionData.getUserId(view.context) ?: ""
            val sessionId = SessionData.getSessionId(view.context)
            val body = UnsubscribeRequest("ovDdBuJEWLUfAgWo", sessionId)

            ApiUtils.getSslService()?.deleteUserPost(userId, body)?.enqueue(object :
                    Callback<UnsubscribeResponse> {
                    override fun onResponse(call: Call<UnsubscribeResponse>, response: Response<UnsubscribeResponse>) {
                        mLoadingView?.visibility = View.GONE
                        if (response.isSuccessful) {
                            mListener?.onConfirmDeleteAccount()
                        } else {
                            val errorBody = response.errorBody()?.string()

                            try {
                                // Any exception while parsing lands in the catch below and reports
                                // the default error.
                                val statusResponse = StatusResponse.jsonToObject(errorBody)

                                val errorResponse = statusResponse?.error

                                val apiErrorList = errorResponse?.errorList
                                // Example: a body whose first error has code "5.23.3" calls
                                // onErrorDeleteAccount(false); any other code, an empty list or a
                                // missing error object calls it with the default true.
                                if (errorResponse != null &&
                                    apiErrorList != null &&
                                    apiErrorList.isNotEmpty() &&
                                    !TextUtils.isEmpty(apiErrorList[0].errorCode)) {
                                    if (apiErrorList[0].errorCode == "5.23.3") {
                                        mListener?.onErrorDeleteAccount(false)
                                    } else {
                                        mListener?.onErrorDeleteAccount()
                                    }
                                } else {
                                    mListener?.onErrorDeleteAccount()
                                }
                            } catch (e: Exception) {
                                mListener?.onErrorDeleteAccount()
                            }
                        }

                        Log.e("DeleteUserPost", "Error code [ ${response.errorBody()?.string()} ]")
                        // Reached on every HTTP response, success or error, also after the user has
                        // left the app and its state was saved; a dialog its screen dropped (the
                        // screen turned) has nothing left to dismiss.
                        if (isAdded) dismissAllowingStateLoss()
                    }

                    // Network and conversion failures arrive here instead of in onResponse; the
                    // progress bar is hidden and the listener gets the default error.
                    override fun onFailure(call: Call<UnsubscribeResponse>, t: Throwable) {
                        Log.e("DeleteUserPost", "Error [ ${t.printStackTrace()} ]")

                        mLoadingView?.visibility = View.GONE
                        mListener?.onErrorDeleteAccount()
                        if (isAdded) dismissAllowingStateLoss()
                    }
                })
        }
        return fragmentView
    }

    private fun setBtnEnable(enable: Boolean) {
        binding.btnCancel.isEnabled = enable
        binding.btnConfirm.isEnabled = enable
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Runs on every start so the window spans the full width and wraps its content height.
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onDestroyView() {
        // The dismiss listener is cleared before the view is torn down, and the binding is dropped
        // afterwards so binding can no longer be read.
        dialog?.setOnDismissListener(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the listener, the cast throws, the exception is
            // caught and mListener keeps its previous value.
            mListener = context as ConfirmDeleteAccountDialogFragmentListener?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        // A response arriving after detach then reaches no listener.
        mListener = null
        super.onDetach()
    }

    fun show(context: Context?, manager: FragmentManager?) {
        // Shows a new instance under TAG, and only when both context and manager are non-null;
        // otherwise nothing happens.
        val dialog = ConfirmDeleteAccountDialogFragment()
        if (context != null && manager != null) {
            dialog.show(manager, TAG)
        }
    }

    companion object {
        const val TAG = "ConfirmDeleteAccountDialogFragment"
        @JvmStatic
        fun newInstance(): ConfirmDeleteAccountDialogFragment {
            return ConfirmDeleteAccountDialogFragment()
        }
    }
}
