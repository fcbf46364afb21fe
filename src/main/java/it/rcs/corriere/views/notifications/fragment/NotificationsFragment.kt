/*
 * A settings screen fragment that shows in a switch whether app notifications are on, and passes
 * the user's changes to NotificationsFragmentPresenter. It creates that presenter in onCreate and
 * passes itself as the presenter's View. On attach, it reads the menu item that newInstance stored
 * under "viewitem" and reports it to the host through NotificationsFragmentListener. Each onResume
 * rereads the system and app notification state, and shows a bottom sheet when system
 * notifications are off.
 */
package it.rcs.corriere.views.notifications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseFragment
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import it.rcs.corriere.views.notifications.presenter.NotificationsFragmentPresenter

class NotificationsFragment : BaseFragment(), NotificationsFragmentPresenter.View {

    // properties
    private var mListener: NotificationsFragmentListener? = null
    private var menuItem: MenuItem? = null
    private lateinit var presenter: NotificationsFragmentPresenter
    private var alertSettingNotification: AlertDialog? = null
    private var switchNotifications: SwitchCompat? = null
    /**
     * Holds the cached system-level check, refreshed on each resume. It is false until the first
     * resume, so no switch change reaches the presenter before then.
     */
    private var systemNotificationEnable: Boolean = false

    // lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the listener, this cast throws, the catch only prints
            // the trace, and the menu item is never read or reported.
            mListener = context as NotificationsFragmentListener
            menuItem = arguments?.getParcelable<Parcelable>("viewitem") as MenuItem?
            mListener?.onSettingsFragmentAttached(menuItem)
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NotificationsFragmentPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        checkNotificationEnable()
    }

    // utils
    private fun checkNotificationEnable() {
        if (context != null) {
            systemNotificationEnable = presenter.isSystemNotificationEnable(requireContext())
            if (!systemNotificationEnable) {
                showAlertNotificationDisable()
            }
            // The switch is checked only when both the app and the system settings are on. For
            // example, app on with system off leaves it unchecked.
            switchNotifications?.isChecked = presenter.isAppNotificationEnable(requireContext()) &&
                    systemNotificationEnable
        }
    }

    // overrides
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A change reaches the presenter only with a connection and system notifications on;
        // otherwise the alert or connection error is shown and the switch is set back.
        switchNotifications?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isActiveConetion() && systemNotificationEnable) {
                presenter.setAppNotificationsEnable(isChecked, requireContext())
            } else if (isChecked == (presenter.isAppNotificationEnable(requireContext()) && systemNotificationEnable)) {
                // The switch already matches the real setting.
            } else if (!systemNotificationEnable) {
                showAlertNotificationDisable()
                // Setting the switch back fires this listener again with the opposite value. That
                // value now equals the real setting, so it lands in the empty branch and the reset
                // does not loop.
                buttonView.isChecked = !isChecked
            } else {
                val errorConn = getString(R.string.ajustes_conexion_error)
                showMessageError(errorConn)
                // Here the connection is missing but system notifications are on. The reset works
                // the same way: the re-fired value matches the real setting and stops in the empty
                // branch.
                buttonView.isChecked = !isChecked
            }
        }
        if (!isActiveConetion()) {
            // Without a connection when the view is created, the switch is disabled outright, and
            // nothing in this fragment enables it again.
            switchNotifications?.isEnabled = false
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference keeps later code from calling back into a detached activity.
        mListener = null
    }

    override fun showMessageError(error: CharSequence) {
        // requireView throws without a view, so the toast is skipped once the view is gone.
        if (view != null) {
            Toast.makeText(requireView().context, R.string.ajustes_conexion_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutToLoad(): Int {
        return R.layout.activity_notifications_setting
    }

    override fun context(): Context? {
        return context
    }

    private fun showAlertNotificationDisable() {
        // While no dialog is held, a bottom sheet is shown unless one is already added.
        if (alertSettingNotification == null) {
            // The tag lookup stops a second sheet from stacking when both onResume and the switch
            // listener request it.
            if (childFragmentManager.findFragmentByTag(DISABLED_DIALOG_TAG) == null) {
                val bottomSheet: NotificationSubscriptionDisabledBottomDialogFragment =
                    NotificationSubscriptionDisabledBottomDialogFragment()
                bottomSheet.show(childFragmentManager, DISABLED_DIALOG_TAG)
            }
        } else if (!alertSettingNotification!!.isShowing) {
            alertSettingNotification!!.show()
        }
    }

    interface NotificationsFragmentListener {
        fun onSettingsFragmentAttached(menuItem: MenuItem?)
    }

    companion object {
        private const val DISABLED_DIALOG_TAG = "notification_disabled_dialog"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param menuItem menu item related.
         * @return A new instance of fragment NotificationsFragment.
         */
        @JvmStatic
        fun newInstance(menuItem: MenuItem): NotificationsFragment {
            val fragment = NotificationsFragment()
            val args = Bundle()
            // onAttach reads this value back under the same "viewitem" key and casts it to
            // MenuItem.
            args.putParcelable("viewitem", menuItem as Parcelable)
            fragment.arguments = args
            return fragment
        }
    }
}
