/*
 * Shows a list of devices in a RecyclerView and lets the user disconnect one through a
 * confirmation dialog. Each row shows the device's type or a fixed label, an icon, the browser,
 * the IP address and a last-visit date reformatted from an ISO-style timestamp. The adapter edits
 * its own mutable list in place, and both updateDevices and a completed disconnect call
 * notifyDataSetChanged. After a disconnect succeeds, the subscriptions are checked again. The
 * result decides which banners the host GestioneAccessiActivity shows and whether the "another
 * access" label is hidden.
 */
package it.rcs.corriere.views.gestione_accessi.adapters

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.main.R as MainR
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.views.gestione_accessi.activities.GestioneAccessiActivity
import it.rcs.libraries.inapp.entities.devices.devicemanager.DMDevice
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions.EntitlementStatus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * actvity is used only to find the label that is hidden when the list becomes empty; devices is
 * the list that the RecyclerView reads from and that removals change.
 */
class AdapterGestioneLista(
    val actvity: Activity,
    var devices: MutableList<DMDevice>
) : RecyclerView.Adapter<AdapterGestioneLista.ViewHolderListaAcessi>() {

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: ViewHolderListaAcessi, position: Int) {
        holder.bindItems(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderListaAcessi {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.acessi_devices, parent, false)
        return ViewHolderListaAcessi(view)
    }

    /**
     * Clears and refills the same list object instead of replacing the reference, so the adapter
     * and any holder of that list keep seeing one shared instance.
     */
    fun updateDevices(dmDevices: List<DMDevice>) {
        devices.clear()
        devices.addAll(dmDevices)
        notifyDataSetChanged()
    }

    /**
     * Inner so that click handlers can reach devices, actvity and notifyDataSetChanged. Building a
     * holder casts the item view's context to GestioneAccessiActivity, so this adapter works only
     * inside that activity; any other context throws ClassCastException.
     */
    inner class ViewHolderListaAcessi(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Recuperiamo l'activity con il context
        val gestioneAccessiActivity: GestioneAccessiActivity =
            itemView.context as GestioneAccessiActivity

        /**
         * Each view is looked up on first use and then cached for the life of the holder, so
         * rebinding a recycled row does not search the layout again.
         */
        private val imageViewDevice: ImageView by lazy {
            itemView.findViewById(R.id.img_device_avatar)
        }
        private val btnAcessoScollega: Button by lazy {
            itemView.findViewById(R.id.btn_remove)
        }
        private val textViewIdDevice: TextView by lazy {
            itemView.findViewById(R.id.tx_id_device)
        }
        private val textViewLastDate: TextView by lazy {
            itemView.findViewById(R.id.tx_last_visit)
        }
        private val textViewLastDateLabel: TextView by lazy {
            itemView.findViewById(R.id.label_last_vsisit_label)
        }
        private val txtBrowserDevice: TextView by lazy {
            itemView.findViewById(R.id.tx_access_type)
        }
        private val textIpDevice: TextView by lazy {
            itemView.findViewById(R.id.tx_ip_family)
        }

        /**
         * Assigned again on every "scollega" click; the confirm and cancel handlers close
         * whichever dialog was created last.
         */
        lateinit var dialog: Dialog

        /**
         * Rebinds every view so that a recycled row shows no leftover state. The returned itemView
         * is not used by onBindViewHolder.
         */
        fun bindItems(item: DMDevice): View {

            // Default title is the device type and platform joined by a space. For mobile devices
            // the check below replaces it with a fixed string resource.
            textViewIdDevice.setText(item.browserCaps.deviceType + " " + item.browserCaps.platform)
            // The flag is a string, not a boolean. "true" in any letter case counts as mobile, and
            // every other value, including empty, gets the PC icon.
            if (item.browserCaps.mobile.equals("true", ignoreCase = true)) {
                imageViewDevice.setBackgroundResource(R.drawable.ic_phone_family_account)
            } else {
                imageViewDevice.setBackgroundResource(R.drawable.ic_pc_family)
            }

            if (item.browserCaps.mobile.equals("true", ignoreCase = true)) {
                textViewIdDevice.setText(R.string.corriere_online)
            }

            val browser = item.browserCaps.browser

            // An empty lastUpdate hides both the date and its label. A non-empty one makes both
            // visible again, which matters when a row is recycled.
            if (item.lastUpdate.length > 0) {

                val sdf: DateFormat
                // Both patterns read a timestamp with a colon-separated offset such as "+02:00" or
                // "Z". XXX is used from API 24 (N), and ZZZZZ on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                } else {
                    sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                }
                // The output is the day, the full month name and the year, in the device locale.
                // For example, a May timestamp prints as "04 May" followed by the year in English.
                val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                textViewLastDate.visibility = View.VISIBLE
                textViewLastDateLabel.visibility = View.VISIBLE
                val date = sdf.parse(item.lastUpdate)
                if (date != null) {
                    val dateStr = formatter.format(date)
                    textViewLastDate.setText(dateStr)
                }
            } else {
                textViewLastDate.setVisibility(View.GONE)
                textViewLastDateLabel.visibility = View.GONE
            }

            txtBrowserDevice.setText(item.browserCaps.browser)


            textIpDevice.setText(item.ipAddress)
            // Each tap builds a fresh confirmation dialog for this row's item and records the
            // "scollega" analytics event first.
            btnAcessoScollega.setOnClickListener {

                AnalyticsTracker.get().trackBtnScollegaGestioneAccessi(it.context, "scollega")

                var builder: AlertDialog.Builder
                var view: View
                var txtTipoDispositivo: TextView
                var txtBrowser: TextView
                var getMySubsId: String
                var btnCancel: Button
                var btnConferma: Button
                var txtDate: TextView
                var txtLabelLastVisit: TextView


                // Inflated with no parent because the AlertDialog takes ownership of the view
                // through setView.
                view = View.inflate(itemView.context, R.layout.father_remove_devices_dialog, null)
                builder = AlertDialog.Builder(itemView.context)
                builder.setView(view)

                txtTipoDispositivo = view.findViewById(MainR.id.tv_device_accestype_removedialog_son)
                txtTipoDispositivo.setText(item.browserCaps.deviceType)
                txtBrowser = view.findViewById(MainR.id.tv_browsertype)

                txtBrowser.setText(item.browserCaps.browser)


                // Repeats the row's date handling for the dialog. When there is no timestamp, both
                // the dialog's date and its label are hidden.
                if (item.lastUpdate.length > 0) {

                    val sdf: DateFormat
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                    } else {
                        sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                    }
                    val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                    val date = sdf.parse(item.lastUpdate)
                    if (date != null) {
                        val dateStr = formatter.format(date)
                        txtDate = view.findViewById(MainR.id.tv_last_visit_remove_dialog)
                        txtDate.setText(dateStr)
                    }
                } else {
                    txtLabelLastVisit = view.findViewById(MainR.id.label_last_visit_remove_dialog)
                    txtLabelLastVisit.visibility = View.GONE
                    txtDate = view.findViewById(MainR.id.tv_last_visit_remove_dialog)
                    txtDate.visibility = View.GONE
                }

                // The dialog is shown before its buttons are wired. This works because the view
                // was inflated above and findViewById does not depend on the dialog being visible.
                dialog = builder.create()

                dialog.show()

                btnConferma = view.findViewById(R.id.btn_family_conferma_dialog)
                btnConferma.setOnClickListener { confermaView ->
                    AnalyticsTracker.get()
                        .trackBtnScollegaGestioneAccessiAction(it.context, "CONFERMA")
                    // The login id is sent as an empty string when the session has none.
                    getMySubsId = SessionData.getRcsLogin(it.context) ?: ""
                    // Sends the disconnect request with this item's runaId and deviceId. The first
                    // lambda runs on success. The second only logs the error code, message and
                    // reason, so a failure leaves the list and banners unchanged.
                    InAppManager.get().deviceDisconnect(
                        "acorsera",
                        item.runaId,
                        getMySubsId,
                        item.deviceId,
                        {
                            // Hides the red banner first; the switch below shows it again only
                            // when a limit is still exceeded.
                            gestioneAccessiActivity.redCardView.visibility = View.GONE
                            InAppManager.get().checkSubscriptions(confermaView.context) { account ->

                                if (account?.userEntitled === EntitlementStatus.MAX_MOBILE_DEVICES_COUNT_EXCEEDED) {
                                    Utils.showParentDialogExceededAdapter(confermaView.context)
                                }

                                // Matches by deviceId rather than by adapter position, because the
                                // list may have changed since this row was bound. Only the first
                                // match is removed.
                                val itemToRemove = devices.find { it.deviceId == item.deviceId }
                                itemToRemove?.also {
                                    devices.remove(it)
                                    notifyDataSetChanged()
                                    // Once no devices are left, the activity's "another access"
                                    // label is hidden.
                                    if (devices.size == 0) {
                                        actvity.findViewById<TextView>(MainR.id.label_another_acces_in_log)
                                            .visibility = View.GONE
                                    }
                                }

                                // Exceeding the mobile limit shows the red banner with the stored
                                // maximum count and also opens the dialog above. Being entitled
                                // shows the green banner. Exceeding the general device limit shows
                                // the red banner with a different title. Any other status,
                                // including a null account, leaves the red banner hidden.
                                when (account?.userEntitled) {
                                    EntitlementStatus.MAX_MOBILE_DEVICES_COUNT_EXCEEDED -> {
                                        //Dispositivi MOBILE massimi superati
                                        gestioneAccessiActivity.redCardView.visibility = View.VISIBLE
                                        gestioneAccessiActivity.redCardView.findViewById<TextView>(
                                            MainR.id.label_red_alert_title
                                        ).text = (gestioneAccessiActivity.getString(
                                            R.string.da_mobile_max,
                                            SessionData.getMaxAccessDevicesExceeded(confermaView.context)
                                        ))
                                    }
                                    EntitlementStatus.USER_ENTITLED -> {
                                        gestioneAccessiActivity.redCardView.visibility = View.GONE
                                        //applico il green
                                        gestioneAccessiActivity.findViewById<CardView>(MainR.id.green_banner).visibility =
                                            View.VISIBLE
                                    }
                                    EntitlementStatus.MAX_DEVICES_COUNT_EXCEEDED -> {
                                        gestioneAccessiActivity.txLabelRedAlertTitle.setText(R.string.hai_superat)
                                        gestioneAccessiActivity.redCardView.visibility = View.VISIBLE
                                    }
                                    else -> {}
                                }
                            }
                        },
                        { error ->
                            Log.d(
                                "FADeviceDisconnect",
                                "[" + error.errorCode + "] " + error.errorMessage + " - " + error.errorReason
                            )
                        })
                    // Runs right after the request starts, so the dialog closes without waiting
                    // for either callback.
                    dialog.dismiss()
                }
                // Applied after show. Back presses and outside taps no longer close the dialog,
                // which leaves only the two buttons.
                dialog.setCancelable(false)
                btnCancel = view.findViewById(R.id.btn_family_annulla_dialog)
                // Cancel only records the "ANNULLA" event and closes the dialog; no request is
                // sent.
                btnCancel.setOnClickListener { _ ->
                    AnalyticsTracker.get()
                        .trackBtnScollegaGestioneAccessiAction(it.context, "ANNULLA")
                    dialog.dismiss()
                }


            }

            return itemView
        }

    }


}
