/*
 * Runs the delete-account screen: onCreate inflates the view binding, fills the description with
 * HTML text and the session email, and wires the back and delete buttons. Tapping delete opens a
 * confirmation dialog, which reports back through the listener methods this activity implements.
 * Each outcome replaces the description text and hides the group. The view fields are nullable and
 * are only set in onCreate, so every later use goes through safe calls.
 */
package it.rcs.corriere.views.delete_account

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.ActivityDeleteAccountBinding
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.widgets.ConfirmDeleteAccountDialogFragment
import java.util.Date
import java.util.Locale

class DeleteAccountActivity : AppCompatActivity(),
    ConfirmDeleteAccountDialogFragment.ConfirmDeleteAccountDialogFragmentListener {
    
    companion object {
        const val TAG = "DeleteAccountActivity"
    }
    
    private var mBackBtn: ImageView? = null
    private var tvEmail: TextView? = null
    private var btnDeleteAccount: TextView? = null
    private var tvDesc: TextView? = null
    private var group: Group? = null
    
    /**
     * Assigned in onCreate before applyEdgeToEdgeIfNeeded reads binding.root; any earlier access
     * throws for an uninitialized lateinit property.
     */
    private lateinit var binding: ActivityDeleteAccountBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        applyEdgeToEdgeIfNeeded()
        
        mBackBtn = binding.deleteAccountBtnBack
        tvEmail = binding.tvEmail
        btnDeleteAccount = binding.btnDeleteAccount
        tvDesc = binding.labelDesc
        group = binding.deleteAccountGroup
        
        tvDesc?.text = Html.fromHtml(
            getString(R.string.desc_1_delete_account),
            Html.FROM_HTML_MODE_LEGACY
        )
        // The group starts visible, and both result callbacks hide it so that only the outcome
        // text stays on screen.
        group?.visibility = View.VISIBLE
        tvEmail?.text = SessionData.getUserEmail(this)
        
        mBackBtn?.setOnClickListener { finish() }
        btnDeleteAccount?.setOnClickListener { showDeleteAccountDialog() }
    }
    
    private fun showDeleteAccountDialog() {
        // The dialog receives this activity, and its result arrives in onConfirmDeleteAccount or
        // onErrorDeleteAccount.
        ConfirmDeleteAccountDialogFragment.newInstance().show(this, supportFragmentManager)
    }
    
    override fun onConfirmDeleteAccount() {
        Log.i(TAG, "onConfirmDeleteAccount")
        // Two separate Date() calls give the day/month/year date and the 24-hour time, both in the
        // Italian locale. They fill the success string and replace the HTML description.
        val date = Utils.getDateString(Date(), "dd/MM/yyyy", Locale.ITALY)
        val time = Utils.getDateString(Date(), "HH:mm", Locale.ITALY)
        tvDesc?.text = getString(R.string.desc_3_delete_account_success, date, time)
        group?.visibility = View.GONE
    }
    
    override fun onErrorDeleteAccount(messageDefault: Boolean) {
        Log.i(TAG, "onErrorDeleteAccount")
        // The flag only chooses between two fixed error strings.
        if (messageDefault) {
            tvDesc?.text = getString(R.string.desc_3_delete_account_error_default)
        } else {
            tvDesc?.text = getString(R.string.desc_3_delete_account_error)
        }
        group?.visibility = View.GONE
    }
    
    fun applyEdgeToEdgeIfNeeded() {
        // Edge-to-edge and inset adjustment apply only from API 35 upward. Lower versions keep the
        // default window layout.
        if (Build.VERSION.SDK_INT >= 35) { // Build.VERSION_CODES.VANILLA_ICE_CREAM
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
