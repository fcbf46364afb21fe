/*
 * Decides from a remote-config JSON survey definition and locally stored counters whether to offer
 * the user a survey, and shows that offer as a dialog. isShowSurveyDialog must run first: when it
 * returns true it stores the survey URL in the companion's urlSurvey, which the dialog's send
 * button later reads. showSurveyDialog then shows a new instance and records the step through
 * SessionData. Accepting the survey marks it as shown, so isShowSurveyDialog returns false until a
 * survey with a different id arrives.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.DialogFragmentSurveyBinding
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity
import org.json.JSONObject

class SurveyDialogFragment : DialogFragment() {

	companion object {
		@JvmStatic
		fun newInstance() = SurveyDialogFragment()
		val TAG: String = SurveyDialogFragment::class.java.simpleName

		/**
		 * Shared by every instance and stays null until isShowSurveyDialog finds a matching step.
		 */
		var urlSurvey: String? = null
	}

	private var _binding: DialogFragmentSurveyBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
	 * NullPointerException.
	 */
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = DialogFragmentSurveyBinding.inflate(inflater, container, false)

		if (dialog?.window != null) {
			dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
		}

		val view: View = binding.root

		binding.surveyBoxBtnSend.setOnClickListener { view ->
			if (!urlSurvey.isNullOrEmpty()) {
				// Marking the survey as shown stops later isShowSurveyDialog calls from offering
				// it again.
				SessionData.setShowSurvey(view.context, true)

				val intent = Intent(view.context, CorriereWebViewActivity::class.java)
				val currentSelectedItem = MenuItem()
				currentSelectedItem.url = urlSurvey!!
				intent.putExtra("current_selected_item", currentSelectedItem)

				startActivity(intent)
			}
			dismiss()
		}

		binding.surveyBoxImgClose.setOnClickListener { dismiss() }

		return view
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		retainInstance = true
	}

	override fun onDestroyView() {
		// When the instance is retained, the dismiss listener is cleared first so that tearing
		// down the view on a configuration change does not dismiss the fragment.
		if (dialog != null && retainInstance)
			dialog?.setOnDismissListener(null)
		super.onDestroyView()

		_binding = null
	}

	fun isShowSurveyDialog(context: Context?, fragmentManager: FragmentManager?): Boolean {
		if (context != null && fragmentManager != null) {
			val data: String? = RemoteConfigSingleton.getString(RemoteConfigKey.survey_json)

			val surveyId: String? = SessionData.getSurveyId(context)
			val appCount: Int = SessionData.getAppCount(context)
			val surveyStep: Int = SessionData.getSurveyStep(context)
			val isShowSurvey: Boolean = SessionData.getShowSurvey(context)

			if (data != null) {
				val rootJSON = JSONObject(data)
				val active = rootJSON.get("active")
				if (active as Boolean) {
					// A new survey id restarts the counters
					if (surveyId != rootJSON.get("id").toString()) {
						SessionData.setSurveyId(context, rootJSON["id"].toString())
						SessionData.resetAppCount(context)
						SessionData.resetSurveyStep(context)
						SessionData.setShowSurvey(context, false)
					} else if (!isShowSurvey) {
						// Steps are app counts, e.g. "3,10,20" with surveyStep 1 and appCount 10
						// compares "10" to "10" and returns true; entries are compared as exact
						// strings, so a space after a comma never matches.
						val steps: List<String> =
							rootJSON["steps"].toString().split(",")
						if (steps.size > surveyStep) {
							if (steps[surveyStep] == appCount.toString()) {
								urlSurvey = rootJSON["url"].toString()
								return true
							}
						}
					}
				}
			}
		}
		return false
	}

	fun showSurveyDialog(context: Context?, fragmentManager: FragmentManager?) {
		if (context != null && fragmentManager != null) {
			val surveyDialogFragment = newInstance()
			surveyDialogFragment.show(fragmentManager, TAG)
			SessionData.setSurveyStep(context)
		}
	}
}
