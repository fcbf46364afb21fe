/*
 * Shows notification topic settings as tabs over a ViewPager, with one page per topic category. In
 * onCreate the activity inflates the binding, stores its views and calls initView, which sets up
 * the toolbar and asks the presenter to initialize and load topics. The contract callback
 * onTopicsPrepare then builds one TopicsFragment per category and links the tabs to the pages. On
 * each resume it checks connectivity and the system notification setting, showing an error overlay
 * or a disabled-notifications bottom sheet. The overlay's retry button reruns initView once the
 * device is back online.
 */
package it.rcs.corriere.views.notifications.activity

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ue.projects.framework.ueviews.text.TextViewCustomFont
import it.rcs.corriere.R
import it.rcs.corriere.data.dto.TopicsCategory
import it.rcs.corriere.main.databinding.ActivityNotificationsSettingBinding
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.isInternetAvailable
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import it.rcs.corriere.views.notifications.adapter.NotificationSettingPageAdapter
import it.rcs.corriere.views.notifications.contract.NotificationSettingContract
import it.rcs.corriere.views.notifications.fragment.TopicsFragment
import it.rcs.corriere.views.notifications.presenter.NotificationsSettingPresenter

class NotificationSettingsActivity : AppCompatActivity(), NotificationSettingContract.View {

    private var mToolbar: Toolbar? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var mProgressBar: ProgressBar? = null
    private var alertSettingNotification: AlertDialog? = null
    private lateinit var binding: ActivityNotificationsSettingBinding
    private var mPageAdapter: NotificationSettingPageAdapter? = null
    private var systemNotificationEnable = false
    /**
     * Built during construction with this activity as its view, so it exists before onCreate has
     * inflated any views.
     */
    internal val presenter = NotificationsSettingPresenter(this)

    override val mActivity: AppCompatActivity get() {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationsSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Called after setContentView because adjustInsets works on binding.root, which only
        // exists once the binding is inflated.
        applyEdgeToEdgeIfNeeded()

        mToolbar = binding.notificationSettingToolbar
        mTabLayout = binding.notificationSettingTabLayout
        mViewPager = binding.notificationSettingViewpager
        mProgressBar = binding.notificationSettingPb
        // Runs last because updateActionBar reads mToolbar, which is null until the line above
        // assigns it.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume means returning from the system settings screen checks the
        // notification state again.
        checkNotificationEnable()
    }

    override fun setLoading(visible: Boolean) {
        mProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(message: String) {
        // Skipped once the activity is destroyed, since showErrorScreen looks up and changes
        // views.
        if (!this.isDestroyed) {
            showErrorScreen()
        }
    }

    private fun initView() {
        updateActionBar()
        presenter.initializeView(this)
        presenter.getTopicsAvailable(this)
    }

    override fun onTopicsPrepare(listTopics: List<TopicsCategory>) {
        val fragments = mutableListOf<Fragment>()
        for (topic in listTopics) {
            val fragment = TopicsFragment(topic)
            fragments.add(fragment)
        }
        // Pages keep the order of listTopics, so tab index i matches page i. For example, three
        // categories give pages and tabs 0, 1 and 2.
        mPageAdapter = NotificationSettingPageAdapter(supportFragmentManager, fragments)
        // Keeps one page on each side of the current page alive.
        mViewPager?.offscreenPageLimit = 1
        mViewPager?.adapter = mPageAdapter
        configTabLayout(listTopics)
    }

    private fun configTabLayout(listTopics: List<TopicsCategory>) {
        // Creates one tab per adapter page, and the loop below then replaces each tab title with
        // the category name at the same index.
        mTabLayout?.setupWithViewPager(mViewPager)
        var i = 0
        for (topic in listTopics) {
            // An index past the last tab gives null, and the ?. call skips it.
            mTabLayout?.getTabAt(i)?.text = topic.name
            i++
        }
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun updateActionBar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The toolbar's up arrow goes through normal back handling.
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun checkNotificationEnable() {
        systemNotificationEnable = presenter.isSystemNotificationEnable(this)
        // The two checks are independent, so when the device is offline and notifications are off,
        // both the error overlay and the bottom sheet appear.
        if (!isInternetAvailable()) {
            showErrorScreen()
        }
        if (!systemNotificationEnable) {
            showAlertNotificationDisable()
        }
    }

    private fun showErrorScreen() {
        // These ids belong to the error layout included in this activity's content.
        val includeErrorView = findViewById<View>(R.id.ue_cms_item_error_view)
        val errorText = findViewById<TextViewCustomFont>(R.id.ue_cms_item_error_text_1)
        val riprovaButton = findViewById<TextViewCustomFont>(R.id.riprova_btn)
        includeErrorView.visibility = View.VISIBLE
        includeErrorView.setBackgroundResource(R.color.colorPrimary)
        errorText.setTextColor(ContextCompat.getColor(this, R.color.white))
        // When the device is still offline, a tap changes nothing and the overlay stays visible.
        riprovaButton?.setOnClickListener {
            if (isInternetAvailable()) {
                includeErrorView.visibility = View.GONE
                initView()
            }
        }
    }

    /**
     * While alertSettingNotification is null, a call shows a bottom sheet unless one is already
     * added, so each resume with system notifications off leaves one sheet showing.
     */
    private fun showAlertNotificationDisable() {
        if (alertSettingNotification == null) {
            if (supportFragmentManager.findFragmentByTag(DISABLED_DIALOG_TAG) == null) {
                val notificationDialogFragment = NotificationSubscriptionDisabledBottomDialogFragment()
                notificationDialogFragment.show(supportFragmentManager, DISABLED_DIALOG_TAG)
            }
        } else if (!alertSettingNotification!!.isShowing) {
            alertSettingNotification?.show()
        }
    }

    fun applyEdgeToEdgeIfNeeded() {
        // Only runs on Android 15 (API 35) and above. Older versions keep the default window
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }

    private companion object {
        /**
         * The same tag both shows the sheet and finds it again, which is how repeated resumes
         * avoid adding a second sheet.
         */
        const val DISABLED_DIALOG_TAG = "notification_disabled_dialog"
    }
}
