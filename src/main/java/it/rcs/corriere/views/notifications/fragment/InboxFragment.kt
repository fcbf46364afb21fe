/*
 * Shows the notification inbox as three vertical lists (editorial, initiatives, offers) that a
 * presenter fills by calling back onInboxListPrepare. Each onResume rebuilds the adapters and
 * swipe helpers and asks the presenter to load again, and the callback sorts messages into the
 * lists by their "type" extra, newest first. Tapping a message opens either a detail screen
 * (SplashActivity with a URL, or MainContainerActivity with a section) or the subscription
 * carousel. The host activity is expected to implement NotificationsFragmentListener and receives
 * the "viewitem" argument set by newInstance.
 */
package it.rcs.corriere.views.notifications.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.ueviews.text.TextViewCustomFont

import it.rcs.corriere.R
import it.rcs.corriere.main.R as MainR
import it.rcs.corriere.base.BaseFragment
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.manager.UrbanAirshipManager
import it.rcs.corriere.utils.ItemTouchHelperCallback
import it.rcs.corriere.utils.isInternetAvailable
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.notifications.activity.NotificationSettingsActivity
import it.rcs.corriere.views.notifications.adapter.InboxListAdapter
import it.rcs.corriere.views.notifications.apimanager.InboxMessage
import it.rcs.corriere.views.notifications.contract.InboxFragmentContract
import it.rcs.corriere.views.notifications.listener.OnMessageListener
import it.rcs.corriere.views.notifications.presenter.InboxFragmentPresenter
import it.rcs.corriere.views.splash.activity.SplashActivity

import java.util.Date

/**
 * Acts as the view side of InboxFragmentContract, so the presenter drives it through setLoading,
 * showErrorMessage and onInboxListPrepare.
 */
class InboxFragment : BaseFragment(), InboxFragmentContract.View {

    // <editor-fold desc="Properties">

    private var mListener: NotificationsFragmentListener? = null
    /**
     * Read from the "viewitem" argument in onAttach and forwarded to the listener there, so it is
     * null when the fragment was built without newInstance.
     */
    private var menuItem: MenuItem? = null
    /**
     * Kept after onCreateOptionsMenu so the inflated settings menu can be reached later.
     */
    private var menuOptions: Menu? = null

    /**
     * Each view lookup runs on every access, so it reads the current view and gives null while
     * there is none.
     */
    private val rvEditorialList: RecyclerView? get() = view?.findViewById<RecyclerView?>(MainR.id.inbox_editorial_list)

    private val tvInitiatives: TextView? get() = view?.findViewById<TextView?>(MainR.id.inbox_label_initiative)
    private val rvInitiativeList: RecyclerView? get() = view?.findViewById<RecyclerView?>(MainR.id.inbox_initiative_list)

    private val tvOffers: TextView? get() = view?.findViewById<TextView?>(MainR.id.inbox_label_offers)
    private val rvOfferList: RecyclerView? get() = view?.findViewById<RecyclerView?>(MainR.id.inbox_offers_list)
    private val btnSettings: LinearLayout? get() = view?.findViewById<LinearLayout?>(MainR.id.ll_btn_settings)

    /**
     * Each helper is kept so that the next initView can detach it before attaching a new one.
     * Otherwise every onResume would stack another swipe handler on the same RecyclerView.
     */
    private var touchHelperEditorial: ItemTouchHelper? = null
    private var touchHelperInitiative: ItemTouchHelper? = null
    private var touchHelperOffers: ItemTouchHelper? = null

    /**
     * Created with the fragment but bound to it only in initView, through initializeView.
     */
    private val presenter = InboxFragmentPresenter()

    // </editor-fold>

    // <editor-fold desc="Interfaces">

    interface NotificationsFragmentListener {
        // Called from onAttach with the menu item from the arguments, which may be null.
        fun onSettingsFragmentAttached(menuItem: MenuItem?)
    }

    // </editor-fold>

    // <editor-fold desc="Override">

    /**
     * Set default View
     */
    override fun getLayoutToLoad(): Int {
        return R.layout.fragment_notifications_list
    }

    override val mActivity: AppCompatActivity? get() {
        return this.activity as? AppCompatActivity
    }

    /**
     * Set default Menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items already in group 0 are hidden before the settings menu is inflated, and the
        // setting action is then hidden too, so this screen shows neither.
        menu.setGroupVisible(0, false)
        inflater.inflate(R.menu.menu_settings, menu)
        menuOptions = menu
        menuOptions?.findItem(R.id.action_setting)?.isVisible = false
    }

    /**
     * Get notified when the fragment onAttach
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast comes first, so a host that doesn't implement the listener throws here and
            // the catch skips both reading menuItem and notifying. mListener then stays null.
            mListener = context as NotificationsFragmentListener
            menuItem = arguments?.getParcelable("viewitem")
            mListener?.onSettingsFragmentAttached(menuItem)
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first time SessionData reports that the inbox has never been shown, it initialises
        // the inbox state and opens the notification settings screen before the layout is
        // inflated.
        if (context != null){
            if (!SessionData.hasInboxEverShown(this.requireContext())){
                SessionData.initInbox(this.requireContext())
                openSettingInbox()
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // initView runs on every resume, so the adapters and swipe helpers are rebuilt and the
        // inbox is reloaded each time the screen comes back.
        initView()
        if (context != null) {
            // When offline, the empty message is passed on, but showErrorMessage ignores its
            // argument and uses its own title.
            if (context?.isInternetAvailable() == false)
                showErrorMessage("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        UrbanAirshipManager.get().setView(requireContext(), "Notificache")


        // The view exists by now, so the lookup finds the button and a tap opens the notification
        // settings.
        btnSettings?.setOnClickListener {
            openSettingInbox()
        }
    }

    // </editor-fold>

    // <editor-fold desc="Public methods">

    override fun onInboxListPrepare(items: List<InboxMessage>) {

        // Only messages typed "editoriali" go through the age check; messages with any other or
        // missing type are added to the editorial list however old they are.
        val editorials = mutableListOf<InboxMessage>()
        val initiatives = mutableListOf<InboxMessage>()
        val offers = mutableListOf<InboxMessage>()

        items.forEach {

            val type = it.extrasMap["type"] as? String
            when (type)  {
                "editoriali" -> {
                    val currentDate = Date().time
                    val dateOfDisplay = it.sentDateMS

                    // For example, a message sent 25 hours ago gives 90,000,000 ms, which is over
                    // the limit, so it is dropped. A sent date in the future gives a negative
                    // value, and that message is kept.
                    val subTime = currentDate - dateOfDisplay

                    // editorial messages are shown only within 24 hours of sending
                    if (subTime <= 86_400_000){
                        editorials.add(it)
                    }
                }
                "iniziative" -> initiatives.add(it)
                "offerteperte" -> offers.add(it)
                else -> editorials.add(it)
            }

        }

        // The initiative and offer headers are shown only when their list has items, and the
        // editorial list has no header to toggle. Each list is then given to its adapter sorted
        // newest first by sentDateMS, and a list whose adapter is missing or of another type is
        // skipped.
        tvInitiatives?.visibility = if (initiatives.isNotEmpty()) View.VISIBLE else View.GONE
        tvOffers?.visibility = if (offers.isNotEmpty()) View.VISIBLE else View.GONE

        (rvEditorialList?.adapter as? InboxListAdapter)?.updateProducts(editorials.sortedByDescending { s -> s.sentDateMS })
        (rvInitiativeList?.adapter as? InboxListAdapter)?.updateProducts(initiatives.sortedByDescending { s -> s.sentDateMS })
        (rvOfferList?.adapter as? InboxListAdapter)?.updateProducts(offers.sortedByDescending { s -> s.sentDateMS })
    }

    override fun showErrorMessage(message: String) {
        // The error screen appears only while the root view is in the activated state; otherwise
        // the call has no visible effect.
        if (view?.isActivated == true) {
            val errorTitle = getString(R.string.cms_error_title)
            showErrorScreen(errorTitle, MessageType.ERROR)
        }
    }

    override fun setLoading(visible: Boolean) {
        // The presenter uses this to show the progress spinner, and a hidden spinner takes no
        // space (GONE).
        view?.findViewById<ProgressBar>(MainR.id.inbox__pb__list_message)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // </editor-fold>

    // <editor-fold desc="Private methods">

    private fun initView() {
        // Binds the presenter to this view before anything loads, so its callbacks reach this
        // fragment.
        presenter.initializeView(this)

        // All three adapters start empty and send taps to onItemClick, which chooses where to go
        // from the message type.
        val adapterEditorial = InboxListAdapter(mutableListOf(), object: OnMessageListener{
            override fun onClickMessage(item: InboxMessage) {
                onItemClick(item)
            }

        })

        val adapterInitiative = InboxListAdapter(mutableListOf(), object: OnMessageListener{
            override fun onClickMessage(item: InboxMessage) {
                onItemClick(item)
            }
        })

        val adapterOffers = InboxListAdapter(mutableListOf(), object: OnMessageListener{
            override fun onClickMessage(item: InboxMessage) {
                onItemClick(item)
            }
        })

        rvEditorialList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvEditorialList?.adapter = adapterEditorial

        rvInitiativeList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvInitiativeList?.adapter = adapterInitiative

        rvOfferList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvOfferList?.adapter = adapterOffers

        // Detaches the helper from the previous initView, if there was one, before a new one is
        // attached to the freshly adapted list.
        touchHelperEditorial?.attachToRecyclerView(null)
        val listEditorial = ItemTouchHelper(ItemTouchHelperCallback(adapterEditorial))
        listEditorial.attachToRecyclerView(rvEditorialList)
        touchHelperEditorial = listEditorial

        touchHelperInitiative?.attachToRecyclerView(null)
        val listInitiative = ItemTouchHelper(ItemTouchHelperCallback(adapterInitiative))
        listInitiative.attachToRecyclerView(rvInitiativeList)
        touchHelperInitiative = listInitiative

        touchHelperOffers?.attachToRecyclerView(null)
        val listOffers = ItemTouchHelper(ItemTouchHelperCallback(adapterOffers))
        listOffers.attachToRecyclerView(rvOfferList)
        touchHelperOffers = listOffers

        // Loading runs last, so the adapters are already in place when onInboxListPrepare delivers
        // the messages.
        presenter.loadInbox(requireContext())
    }

    private fun onItemClick(item: InboxMessage){

        // "editoriali" and unknown types open the detail screen. Initiatives and offers go to
        // openCatalog, which can still fall back to the detail screen.
        val type = item.extrasMap["type"] as? String
        when (type) {
            "editoriali" -> openDetail(item)
            "offerteperte", "iniziative" -> openCatalog(item)
            else -> openDetail(item)
        }
    }

    private fun openCatalog(item: InboxMessage){

        //check if the notification has url or content_url
        var url = item.extrasMap["url"] as? String

        // "content_url" is read only when "url" is absent or not a String.
        if (url == null) {
            url = item.extrasMap["content_url"] as? String
        }

        val sectionId = item.extrasMap["sectionId"] as? String

        //if the notification has a url or a sectionId, open the detail page instead of the catalog
        if (!url.isNullOrEmpty() || !sectionId.isNullOrEmpty()){

            openDetail(item)

        } else {

            // With neither a URL nor a section, the carousel is opened with the catalog name and
            // extra parameter from the message (either may be null) and a fromNotification flag.
            val mIntent = Intent(context, CarouselAbbonatiActivity::class.java)

            mIntent.putExtra("catalogName", item.extrasMap["catalogName"] as? String)
            mIntent.putExtra("fromNotification", true)
            mIntent.putExtra("extraPianoParam", item.extrasMap["extraPianoParam"] as? String)

            // Starting through mActivity means nothing happens when the host is not an
            // AppCompatActivity.
            mActivity?.startActivity(mIntent)
        }
    }

    private fun openDetail(item: InboxMessage){

        //check if the notification has url or content_url
        var url = item.extrasMap["url"] as? String

        if (url == null) {
            url = item.extrasMap["content_url"] as? String
        }

        val internalCampaign = item.extrasMap["internalCampaign"] as? String
        val sectionId = item.extrasMap["sectionId"] as? String
        val articleType = item.extrasMap["articleType"] as? String

        //check if the url coming from the notification is a relative path or not
        if (!url.isNullOrEmpty()){
            // A relative path such as "/sezione/articolo" is prefixed with the site's https base,
            // while absolute http or https URLs pass unchanged.
            url = if (url.startsWith("http://") || url.startsWith("https://")){
                url
            }else {
                "https://www.news-site.example" + url
            }
        }

        // A URL leads to SplashActivity with the "from_inbox_page" flag (the same key as
        // FROM_INBOX_PAGE). Without one, MainContainerActivity opens, with sectionId added only
        // when it is non-empty.
        val mIntent = if (!url.isNullOrEmpty()) {

            Intent(context, SplashActivity::class.java).apply {
                putExtra("url", url)
                putExtra("from_inbox_page", true)
            }

        }else {

            Intent(context, MainContainerActivity::class.java).apply {

                if (!sectionId.isNullOrEmpty()) {
                    putExtra("sectionId", sectionId)
                }

            }

        }

        // internalCampaign is added only when non-empty, while articleType is added whenever it is
        // present, even if empty.
        if (!internalCampaign.isNullOrEmpty()) {
            mIntent.putExtra("internalCampaign", internalCampaign)
        }

        if (articleType != null) {
            mIntent.putExtra("articleType", articleType)
        }

        // NEW_TASK with CLEAR_TASK clears the existing task, so the destination starts fresh and
        // the inbox is not left on the back stack.
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        if (context != null) {
            context!!.startActivity(mIntent)
        }

    }

    private fun openSettingInbox(){
        activity?.let { mActivity ->
            val intent = Intent(activity, NotificationSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mActivity.startActivity(intent)
        }
    }


    private fun showErrorScreen(msg: String, type: MessageType) {
        // For ERROR, the retry button hides the error view and reruns initView, but only when the
        // device is online; a tap while offline does nothing. For INFO, the retry button is hidden
        // and a bell icon is set to 50 by 50 pixels. In both cases msg becomes the first error
        // text.
        view?.findViewById<RelativeLayout?>(MainR.id.ue_cms_item_error_view)?.visibility = View.VISIBLE
        if (type == MessageType.ERROR) {
            view?.findViewById<TextViewCustomFont?>(MainR.id.riprova_btn)?.visibility = View.VISIBLE
            view?.findViewById<TextViewCustomFont?>(MainR.id.riprova_btn)?.setOnClickListener {
                if (context != null) {
                    if (context?.isInternetAvailable() == true) {
                        view?.findViewById<RelativeLayout?>(MainR.id.ue_cms_item_error_view)?.visibility = View.GONE
                        initView()
                    }
                }
            }
        } else {
            view?.findViewById<TextViewCustomFont?>(MainR.id.riprova_btn)?.visibility = View.GONE
            view?.findViewById<ImageView?>(MainR.id.ue_cms_list_error_image)?.apply {
                setImageResource(R.drawable.ic_bell_blue_selected)
                layoutParams?.width = 50
                layoutParams?.height = 50
            }
        }
        view?.findViewById<TextViewCustomFont?>(MainR.id.ue_cms_item_error_text_1)?.apply {
            text = msg
        }
    }

    // </editor-fold>

    companion object {

        // <editor-fold desc="Keys">

        const val FROM_INBOX_PAGE = "from_inbox_page"

        // </editor-fold>

        enum class MessageType { ERROR, INFO }

        // <editor-fold desc="getInstance">

        /**
         * Return a new instance of the fragment passing the Fragment details as arguments
         * @param menuItem detail of the Fragment
         * @return Fragment object
         */
        @JvmStatic
        fun newInstance(menuItem: MenuItem): InboxFragment {

            // The menu item is stored under "viewitem", the same key that onAttach reads back.
            val fragment = InboxFragment()
            val args = Bundle()
            args.putParcelable("viewitem", menuItem)
            fragment.arguments = args
            return fragment

        }

        // </editor-fold>
    }
}
