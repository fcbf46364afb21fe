/*
 * Runs the search screen. search() passes the query and start offset to SearchPresenter, and
 * onSearchChange receives each page back: a first page replaces the list, and a later page is
 * appended after the trailing "show more" placeholder is removed. The fragment and SearchAdapter
 * hold the same list object, so click positions match what is shown. Binding the placeholder calls
 * onShowMoreNews, which requests the next page.
 */
package it.rcs.corriere.views.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener
import com.ue.projects.framework.uemenu.datatypes.SectionLink
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget

import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.FragmentSearchBinding
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.views.search.adapter.SearchAdapter
import it.rcs.corriere.views.search.contract.SearchContract
import it.rcs.corriere.views.search.listener.OnShowMoreListener
import it.rcs.corriere.views.search.listener.SearchActivityListener
import it.rcs.corriere.views.search.presenter.SearchPresenter

class SearchFragment : Fragment(), UECMSListInteractionListener, OnShowMoreListener, SearchContract.View {
    private var _binding: FragmentSearchBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var mAdapter : SearchAdapter? = null

    private var mRecyclerView : RecyclerView? = null

    private var mTextView : TextView? = null

    private var progressBar : ProgressBar? = null

    private var mActivityListener : SearchActivityListener? = null

    private var mTotalResults: Int = 0

    private val presenter: SearchPresenter = SearchPresenter()

    private var mResult : MutableList<CMSItem> = ArrayList()

    private var mText : String = ""

    /**
     * Returns the host activity only when it is an AppCompatActivity, otherwise null.
     */
    override val mActivity: AppCompatActivity?
        get() {
            val mActivity = activity
            return if (mActivity is AppCompatActivity) mActivity else null
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        mTextView = binding.searchResultTv
        mRecyclerView = binding.recyclerResult
        progressBar = binding.searchPbListItem

        presenter.initializeView(this)
        BlueshiftTrackingManager.setView(
            context,
            "Cerca")
            
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement SearchActivityListener, news clicks are ignored.
        if(context is SearchActivityListener) {
            mActivityListener = context
        }
    }

    override fun onSearchChange(
        items: MutableList<CMSItem>,
        totalResults: Int,
        startZero: Boolean
    ) {
        mTextView?.text = getString(R.string.result_search, totalResults.toString() , mText)
        mTotalResults = totalResults
        setLoading(false)
        // A page with startZero replaces the whole list; any other page is appended after the
        // current results.
        if(startZero) {
            setItemsToList(items)
        } else {
            addItemsToList(items)
        }

    }

    override fun setLoading(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(message: String) {
        mTextView?.text = message
    }

    override fun onShowMoreNews() {
        // The placeholder is the last entry, so size - 1 is the number of real results. With 10
        // results plus the placeholder, the next search starts at 10.
        search(mText , mResult.size - 1)
    }

    override fun onNoticiaClick(position: Int, view: View) {
        // Positions index mResult directly, which works because the adapter holds this same list.
        val cmsItem = mResult[position]
        if(mActivityListener != null){
            mActivityListener?.onNoticiaClicked(cmsItem)
        }

    }

    /**
     * Only news clicks are handled; the album, opinion and widget callbacks below do nothing.
     */
    override fun onAlbumClick(position: Int, view: View) {

    }

    override fun onOpinionClick(position: Int, view: View) {

    }

    override fun onCreateViewStoriesWidget(storiesWidget: StoriesWidget?): View {
        return View(context)
    }

    override fun onPremiumWidgetItemClick(view: View?) {
    }

    override fun onFlexWidgetItemClick(link: String?) {
    }

    override fun onSectionLinkClick(sectionLink: SectionLink) {
    }

    override fun onBlogWidgetItemClick(blogItem: BlogItem?) {
    }

    fun search(text : String, start : Int) {
        mText = text
        presenter.search(text, start)
        // The progress bar is shown only for a fresh search. Later pages load without it, and
        // onSearchChange hides it again.
        if (start == 0) setLoading(true)
    }

    // Appends a "show more" placeholder while not all results are loaded
    private fun setItemsToList(items: MutableList<CMSItem>) {
        mResult = items

        // With a total of 25 and pages of 10: the first page gives 11 entries including the
        // placeholder, and the second gives 20 plus the placeholder. The third reaches 25, so no
        // placeholder is added.
        if(mResult.size < mTotalResults) {
            val cmsItem = NoticiaItem()
            cmsItem.id = SHOW_MORE
            cmsItem.type = SHOW_MORE
            mResult.add(cmsItem)
        }

        // The first result set creates the adapter and sets up the RecyclerView. Later sets reuse
        // the adapter, clear its show-more flag through setItems and redraw everything.
        if(mAdapter == null) {
            mAdapter = SearchAdapter(
                mResult,
                this,
                this,
                null
            )
            val manager : LinearLayoutManager = LinearLayoutManager(context)
            mRecyclerView?.layoutManager = manager
            mRecyclerView?.itemAnimator = DefaultItemAnimator()
            mRecyclerView?.adapter = mAdapter
        } else {
            mAdapter?.setItems(mResult)
            mAdapter?.notifyDataSetChanged()
        }
    }

    // Drops the trailing "show more" placeholder before appending the next page
    private fun addItemsToList(items : List<CMSItem>) {
        // This removes the trailing placeholder, which setItemsToList added while more results
        // remained, so the new page follows the real results directly.
        mResult.removeAt(mResult.size -1)
        mResult.addAll(items)
        setItemsToList(mResult)
    }

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }

        /**
         * This must match the "SHOW_MORE" literal that SearchAdapter.getItemViewType tests, or the
         * placeholder is drawn as a news row.
         */
        const val SHOW_MORE : String = "SHOW_MORE"
    }
}
