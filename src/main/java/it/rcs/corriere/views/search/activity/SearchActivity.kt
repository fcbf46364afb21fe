/*
 * Search screen that hosts a SearchFragment under a toolbar that has a back arrow, a text field, a
 * search icon and a clear button. A query submitted from the icon or the keyboard's search action
 * hides the keyboard, logs an analytics event and is handed to the fragment. The fragment reports
 * taps through SearchActivityListener. A video item can open the native player; any other item
 * opens the detail screen, with its link rewritten when a rewrite applies.
 */
package it.rcs.corriere.views.search.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.main.databinding.ActivitySearchBinding
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.search.fragment.SearchFragment
import it.rcs.corriere.views.search.listener.SearchActivityListener

class SearchActivity : BaseActivity(), SearchActivityListener {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var mSearchFragment: SearchFragment
    /**
     * Set to false after a search is submitted or the field is cleared, and back to true when the
     * field is tapped.
     */
    private var searching = true

    override fun getMainLayout(): Int {
        return R.layout.activity_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView because it uses binding.root.
        applyEdgeToEdgeIfNeeded()

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_navigation_arrow_back)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }

        // Assigned before any listener is set, so initSearch never reaches an uninitialized
        // lateinit.
        mSearchFragment = SearchFragment.newInstance()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        binding.searchIcon.setOnClickListener { search(binding.searchEt, imm) }
        // Returns true to consume the search action; any other action returns false and keeps its
        // default handling.
        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.searchEt, imm)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.searchEt.setOnClickListener {
            if (!this.searching) {
                searching = true
            }
        }
        imm.showSoftInput(binding.searchEt, 0)
        binding.closeSearch.setOnClickListener {
            binding.searchEt.setText("")
            binding.searchEt.requestFocus()
            imm.showSoftInput(binding.searchEt, 0)
            // Clearing empties the text but runs no search, so the fragment keeps its last
            // results.
            searching = false
        }

        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw when state is already saved, but the replacement
        // can then be lost on restore.
        transaction.replace(R.id.container, mSearchFragment).commitAllowingStateLoss()
    }

    override fun onNoticiaClicked(item: CMSItem) {
        if (item is CorriereNoticiaItem && item.type == "video") {
            // A video opens the native player only when the edition config enables "video_native";
            // otherwise it falls through to the detail screen like any other item.
            if (Configuration.checkEditionConf(this, "video_native")) {
                Utils.launchVideoActivity(this, item, false)
                return
            }
        }

        val bundle = Bundle()
        // An empty result means the link cannot be converted, so the original link is fetched
        // instead.
        val isEmpty = this.convertToAppserviceURL(item.link) == ""
        val linkForFetch = if (!isEmpty) this.convertToAppserviceURL(item.link) else item.link
        bundle.putString("arg_url_cms_item", linkForFetch)

        val intent = Intent(this, CMSSingleDetailActivity::class.java)
        intent.putExtras(bundle)

        startActivity(intent)
    }

    private fun convertToAppserviceURL(link: String): String {
        if (link.contains("www.newsportal.example/") && link.contains(".json")) {
            val realUrl = link.replace("www.newsportal.example/", "appservice.newsportal.example/")
            if (realUrl.contains("/APPNews/")) {
                return realUrl.replace("/APPNews/", "/")
            }
            return realUrl
        }
        return ""
    }

    /**
     * The query is passed as typed, not trimmed, so an empty query is also tracked and searched.
     */
    private fun initSearch(buscarQuery: String) {
        AnalyticsTracker.get().trackEventSearch(applicationContext, buscarQuery)
        mSearchFragment.search(buscarQuery, 0)
    }

    /**
     * When imm is null the keyboard stays open and searching is left unchanged, but the query
     * still runs.
     */
    private fun search(editText: EditText, imm: InputMethodManager?) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
            searching = false
        }
        initSearch(editText.text.toString())
    }

    fun applyEdgeToEdgeIfNeeded() {
        // Edge-to-edge layout and the inset adjustment of the root view apply only from API level
        // 35.
        if (Build.VERSION.SDK_INT >= 35) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
