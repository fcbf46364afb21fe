/*
 * Shows one topic category's notification topics in two lists, active and inactive, and lets the
 * user filter them by typed text or by first letter and toggle subscriptions. After the view is
 * bound, initView gives the category's items to the presenter, and from then on every list's
 * contents come from presenter.getTopics. Clicks in either list go to onItemClick, which updates
 * the presenter, rewrites the comma-terminated topic strings kept in SessionData and logs an
 * analytics event. Presenter preferences are saved in onPause, and the presenter reports back
 * through the contract's View methods.
 */
package it.rcs.corriere.views.notifications.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import it.rcs.corriere.R
import it.rcs.corriere.base.BaseFragment
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.data.dto.TopicsCategory
import it.rcs.corriere.main.databinding.FragmentPageSettingSectionBinding
import it.rcs.corriere.utils.externalIdTopicFormat
import it.rcs.corriere.utils.showSnackBar
import it.rcs.corriere.utils.widgets.FilterComponent
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import it.rcs.corriere.utils.widgets.NotificationSubscriptionLoginBottomDialogFragment
import it.rcs.corriere.views.detail.OnTopicSubscribedListener
import it.rcs.corriere.views.notifications.adapter.TopicsListAdapter
import it.rcs.corriere.views.notifications.contract.TopicsFragmentContract
import it.rcs.corriere.views.notifications.presenter.TopicsFragmentPresenter

/**
 * The no-arg constructor passes a fresh TopicsCategory() so the fragment can be created without
 * arguments; category stays nullable and every use goes through ?. with a fallback.
 */
class TopicsFragment (private val category: TopicsCategory?) : BaseFragment(), TopicsFragmentContract.View, OnTopicSubscribedListener {
  private var _binding: FragmentPageSettingSectionBinding? = null
  /**
   * Valid only once onCreateView has set _binding; reading it earlier throws a
   * NullPointerException.
   */
  private val binding get() = _binding!!

  private val presenter = TopicsFragmentPresenter()

  private var lbDescription: TextView? = null
  private var rvEnableItem: RecyclerView? = null
  private var viewSeparator: View? = null
  private var rvDisableItem: RecyclerView? = null
  private var inputSearch: EditText? = null
  private var filterView: FilterComponent? = null

  constructor() : this(TopicsCategory())

  override val mActivity: AppCompatActivity? get() = (activity as? AppCompatActivity)

  override fun getLayoutToLoad() = R.layout.fragment_page_setting_section

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentPageSettingSectionBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    lbDescription = binding.settingSectionLabelDescription
    rvEnableItem = binding.settingSectionListActives
    filterView = binding.settingSectionFilterComponent
    rvDisableItem = binding.settingSectionListDesActive
    inputSearch = binding.settingSectionInputSearch
    viewSeparator = binding.settingSectionViewSepList
    // This must run after the view fields above are assigned, because initView and
    // configSearchFilter read them.
    initView()
  }

  /**
   * Left empty on purpose, so loading requests from the presenter show nothing.
   */
  override fun setLoading(visible: Boolean) {}

  override fun onPause() {
    // Saves before super.onPause so the saved preferences include changes made up to the moment
    // the fragment leaves the foreground.
    presenter.savePreferences()
    super.onPause()
  }

  override fun showErrorMessage(message: String) {
    view?.showSnackBar(message, Snackbar.LENGTH_SHORT)
  }

  // CALLBACK METHODS

  override fun onTopicSubscribed(item: TopicItem) {

  }

  private fun initView() {
    presenter.initializeView(this)
    // The presenter must have the view and the items before any getTopics call below; a null
    // category gives null items and a topStoriesId of 0.
    presenter.updateListTopics(category?.items, category?.topStoriesId ?: 0)

    lbDescription?.text = category?.description
    configSearchFilter()
    // Lists are built only when items exist, and each list gets an adapter only if it is
    // non-empty. A list with no adapter is skipped by later searches, since the cast of its
    // adapter then yields null.
    category?.items?.let {
      val enable = presenter.getTopics(true)
      if (enable.isNotEmpty()) {
        initRecyclerViews(rvEnableItem, enable)
        viewSeparator?.visibility = View.VISIBLE
      } else {
        viewSeparator?.visibility = View.GONE
      }
      val disable = presenter.getTopics(false)
      if (disable.isNotEmpty()) {
        initRecyclerViews(rvDisableItem, disable)
      }
    }
  }

  /**
   * Config search input edit text and filter
   */
  @SuppressLint("ClickableViewAccessibility")
  private fun configSearchFilter() {
    if (category?.filterLetter == true) {
      // The letter filter is wired only when filterLetter is true; each pick goes to
      // searchByFirstLetter.
      filterView?.loadView(presenter.getLettersFilter()) {
        searchByFirstLetter(it)
      }
      filterView?.visibility = View.VISIBLE
    } else {
      filterView?.visibility = View.GONE
    }
    inputSearch?.let { editText ->
      val inputMethodManager = mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

      editText.visibility = if (category?.filterFind == true) View.VISIBLE else View.GONE
      editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // A non-empty field shows the clear icon but does not search; only an empty field resets
        // both lists with an empty filter and removes the clear icon.
        override fun afterTextChanged(s: Editable?) {
          var resId = R.drawable.ic_clear
          if (s?.isEmpty() == true) {
            resId = 0
            searchByText("")
          }
          editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, resId, 0)
        }
      })
      // Tapping the clear icon on the right edge empties the field
      editText.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
          if (event.rawX >= editText.right - editText.compoundPaddingRight) editText.setText("")
        }
        // Returning false lets the EditText handle the touch as usual, for focus and cursor
        // placement.
        false
      }
      editText.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // The keyboard is hidden before searching, and returning true consumes the search
          // action; other actions return false and get default handling.
          inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
          searchByText(editText.text.toString())
          true
        } else {
          false
        }
      }
    }
  }

  /**
   * Ricerca per una parola
   */
  private fun searchByText(name: String) {
    // Both lists are filtered with the same text: true asks the presenter for active topics, false
    // for inactive ones.
    updateListViews((rvEnableItem?.adapter as TopicsListAdapter?), true, name)
    updateListViews((rvDisableItem?.adapter as TopicsListAdapter?), false, name)
  }

  /**
   * Ricerca per prima lettera
   */
  private fun searchByFirstLetter(letter: String) {
    // Only the inactive list is affected. An entry longer than one character clears the filter, so
    // the list goes back to all inactive topics; a single letter, such as "B", keeps only inactive
    // topics starting with that letter.
    when (letter.length > 1) {
      true -> updateListViews((rvDisableItem?.adapter as TopicsListAdapter?), false, "")
      false -> updateListViews((rvDisableItem?.adapter as TopicsListAdapter?), false, letter, true)
    }
  }

  private fun updateListViews(adapter: TopicsListAdapter?, state: Boolean, textFinder: String, isByFirstLetter: Boolean = false) {
    adapter?.updateItems(presenter.getTopics(state, textFinder, isByFirstLetter))
  }

  private fun initRecyclerViews(recyclerView: RecyclerView?, data: List<TopicItem>) {
    // The adapter gets a mutable copy of data, the avatar flag, the top-stories id and this
    // fragment as its subscription listener; its click lambda forwards to onItemClick.
    val adapter = TopicsListAdapter(
      data.toMutableList(),
      category?.showAvatar == true,
      category?.topStoriesId ?: 0,
      this
    ) {
      onItemClick(it)
    }

    recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    recyclerView?.adapter = adapter
  }

  private fun onItemClick(item: TopicItem) {
    context?.let { mContext ->
      val freeTopicsString = SessionData.getCheckedTopics(mContext)
      val freeTopicsStringExternalId = SessionData.getCheckedTopicsExternalId(mContext)

      // item.checked is read as the state to apply. Stored strings end every entry with a comma:
      // checking "Sport" on "Calcio," gives "Calcio,Sport,", and the external-id string changes
      // the same way.
      if (item.checked == true) {
        presenter.subscribeTopic(item)
        val newFreeTopicsString = "$freeTopicsString${item.name},"
        val externalId = item.externalId?.externalIdTopicFormat()
        val newFreeTopicsStringExternalId = "$freeTopicsStringExternalId${externalId},"
        SessionData.setCheckedTopics(mContext, newFreeTopicsString)
        SessionData.setCheckedTopicsExternalId(mContext,newFreeTopicsStringExternalId)
        AnalyticsTracker.get().trackEnableDisableNotification(mContext, item, true)
      } else {
        presenter.unSubscribeTopic(item)
        val freeTopics = "${item.name},"
        val freeTopicsExternalId = "${item.externalId?.externalIdTopicFormat()},"
        // Unchecking removes every case-insensitive match of "name,": for example, "Calcio,Sport,"
        // becomes "Calcio,".
        val newFreeTopicsString = freeTopicsString.replace(freeTopics, "", ignoreCase = true)
        val newFreeTopicsStringExternalId = freeTopicsStringExternalId.replace(freeTopicsExternalId, "", ignoreCase = true)
        SessionData.setCheckedTopics(mContext, newFreeTopicsString)
        SessionData.setCheckedTopicsExternalId(mContext, newFreeTopicsStringExternalId)
        AnalyticsTracker.get().trackEnableDisableNotification(mContext, item, false)
      }
    }
  }

  /**
   * Contract callback that opens the login bottom sheet for the item that was tapped.
   */
  override fun onUserNotLogged(item: TopicItem) {
    NotificationSubscriptionLoginBottomDialogFragment.newInstance(item)
      .show(childFragmentManager, null)
  }

  /**
   * Contract callback that opens the bottom sheet for disabled notifications in this fragment's
   * child manager.
   */
  override fun onNotificationsDisabled() {
    NotificationSubscriptionDisabledBottomDialogFragment().show(childFragmentManager, null)
  }

}
