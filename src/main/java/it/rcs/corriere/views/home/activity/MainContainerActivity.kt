/*
 * Runs the main screen: onCreate sets up the toolbar and drawer toggle, creates the presenter and
 * adds the headless menu task fragment once. The parsed menu arrives in onMenuTaskPostExecute,
 * which stores it, passes it to the drawer fragment and, if no section is on screen yet, opens
 * what the intent asks for or the home. Every section goes through showContent, which replaces the
 * one tagged content fragment and sets currentSelectedItem and the toolbar title, while web,
 * search and article targets start other activities. Menu lookups walk the stored menu tree depth
 * first, and until the menu has arrived handleIntent and navigateToMenu do nothing and return
 * false.
 */
package it.rcs.corriere.views.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem as AndroidMenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule
import com.ue.projects.framework.ueversioncontrol.fragments.VersionControlFragmentDialog
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity
import it.rcs.corriere.data.database.Database
import it.rcs.corriere.data.parser.menu.ParserMenuTask
import it.rcs.corriere.main.databinding.ActivityMainBinding
import it.rcs.corriere.utils.MenuConfiguration.ACTION_EBOOK
import it.rcs.corriere.utils.MenuConfiguration.ACTION_FAVORITOS
import it.rcs.corriere.utils.MenuConfiguration.ACTION_SEARCH
import it.rcs.corriere.views.audio.view.CorrierePodcastFragment
import it.rcs.corriere.views.detail.activity.CMSDetailActivity
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.ebook.fragment.EbookFragment
import it.rcs.corriere.views.favorite.fragment.FavoritosListFragment
import it.rcs.corriere.views.home.fragment.CorriereTabsFragment
import it.rcs.corriere.views.home.fragment.PortadillaListFragment
import it.rcs.corriere.views.home.listener.IMainView
import it.rcs.corriere.views.home.presenters.MainPresenter
import it.rcs.corriere.views.home.viewholder.NoticiaItemViewHolder
import it.rcs.corriere.views.menu.fragment.GetMenuTaskFragment
import it.rcs.corriere.views.menu.fragment.MenuFragment
import it.rcs.corriere.views.menu.fragment.MenuNivel2Fragment
import it.rcs.corriere.views.notifications.fragment.InboxFragment
import it.rcs.corriere.views.search.activity.SearchActivity
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity

/**
 * The hub of the View-based app: the side menu (downloaded and parsed by [GetMenuTaskFragment]),
 * the bottom bar (home, video, podcast, games, notifications) and the section shown in the
 * content area. Sections and articles opened from the lists, the menu and the notifications
 * arrive here.
 */
class MainContainerActivity : BaseActivity(),
    ParserMenuTask.OnGetMenuTaskListener,
    IMainView,
    PortadillaListFragment.OnFavoritosClickListener,
    PortadillaListFragment.OnMenuNavigationClickListener,
    NoticiaItemViewHolder.OnPortadillaViewListener,
    UECMSListFragment.OnUECMSIndexInteractionListener,
    MenuNivel2Fragment.OnMenuNivel2ItemSelectedListener,
    com.ue.projects.framework.uemenu.fragments.MenuFragment.MenuCallbacks,
    FavoritosListFragment.OnFavoritosInteractionListener,
    EbookFragment.EbookFragmentListener,
    InboxFragment.NotificationsFragmentListener {

    /**
     * Set in onCreate before any other member reads it.
     */
    private lateinit var binding: ActivityMainBinding
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var presenter: MainPresenter? = null
    /**
     * Null until the first menu arrives; every lookup, showHome and handleIntent depend on it.
     */
    private var menuConfiguration: MenuConfiguration? = null

    /** The home list position to restore on the next home tab selection (back from the podcasts). */
    private var pendingHomePosition: Int? = null

    /** The menu entry whose section is on screen. */
    var currentSelectedItem: MenuItem? = null
        /**
         * Only showContent changes it, so it follows the last section put in the content area.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds to the drawer layout already on screen instead of inflating a second copy;
        // findViewById must find R.id.drawer_layout, so the content view from getMainLayout has to
        // be in place by now.
        binding = ActivityMainBinding.bind(findViewById(R.id.drawer_layout))

        mToolbar = binding.toolbar
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Registered as a drawer listener so the toolbar icon follows the drawer as it slides;
        // syncState sets the icon to match whether the drawer starts open or closed.
        drawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, mToolbar,
            R.string.app_name, R.string.app_name
        ).also {
            binding.drawerLayout.addDrawerListener(it)
            it.syncState()
        }

        // Tied to lifecycleScope, so the presenter's work runs within the activity's lifecycle.
        presenter = MainPresenter(this, this, lifecycleScope)

        // The headless fragment downloads the master, the ads and the menu, and calls back here.
        if (supportFragmentManager.findFragmentByTag(TAG_MENU_TASK) == null) {
            // Added only once: after recreation the fragment manager restores it under
            // TAG_MENU_TASK, and a second task would deliver the menu twice.
            supportFragmentManager.beginTransaction()
                .add(GetMenuTaskFragment(), TAG_MENU_TASK)
                .commit()
        }
    }

    override fun getMainLayout(): Int {
        return R.layout.activity_main
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are checked again on every return to the screen, not only at start.
        presenter?.checkSubscriptions(this, lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent first, so later reads of intent see the new one. If the menu has not arrived
        // yet, handleIntent returns false here and onMenuTaskPostExecute reads this intent when
        // the menu comes, but only if no section is shown by then.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Passed on only when the content fragment implements UERefreshFrame; otherwise nothing
     * happens.
     */
    override fun refreshData() {
        (currentContentFragment() as? UERefreshFrame)?.refreshData()
    }

    // region IMainView

    override fun refreshMenu() {
        (supportFragmentManager.findFragmentById(binding.navigationDrawer.id) as? UERefreshFrame)?.refreshData()
    }

    // endregion

    // region ParserMenuTask.OnGetMenuTaskListener

    override fun onMenuTaskPreExecute() {}

    override fun onMenuTaskPostExecute(menuConfiguration: MenuConfiguration) {
        // Stored before handleIntent and showHome run, since both read the menu through it.
        this.menuConfiguration = menuConfiguration
        (supportFragmentManager.findFragmentById(binding.navigationDrawer.id) as? MenuFragment)
            ?.setMenuConfiguration(menuConfiguration)
        // The first menu opens the home, or what the intent asks for.
        if (currentContentFragment() == null) {
            if (!handleIntent(intent)) showHome()
        }
    }

    override fun onVersionControlMatch(rule: UEAccessRule) {
        // The dialog is shown under its own tag, each time a rule matches.
        VersionControlFragmentDialog.getInstance(rule).show(supportFragmentManager, TAG_VERSION_CONTROL)
    }

    // endregion

    // region bottom bar

    public override fun onNavigationItemSelected(menuItem: AndroidMenuItem, clicked: Boolean, extras: Bundle?): Boolean {
        // Any bottom tab puts the drawer icon back in place of the up arrow.
        hideBackButton()
        when (menuItem.itemId) {
            R.id.action_home -> showHome()
            // The tab extras become the podcast fragment's arguments; with no menu entry the title
            // becomes empty and currentSelectedItem null.
            R.id.action_podcast -> showContent(CorrierePodcastFragment().apply { arguments = extras }, null)
            // let yields Unit, which is not null, so false is returned only when the menu has no
            // entry with that action type. The games entry has action type giochi, which
            // openMenuItem sends to the web branch, so this tab starts CorriereWebViewActivity
            // instead of replacing the content.
            R.id.action_video -> findMenuItemByAction(ACTION_VIDEO)?.let { openMenuItem(it, false) } ?: return false
            R.id.action_giochi -> findMenuItemByAction(ACTION_GIOCHI)?.let { openMenuItem(it, false) } ?: return false
            // Opens the inbox even without a notifications entry in the menu.
            R.id.action_notifiche -> showNotifications()
            else -> return false
        }
        return true
    }

    /**
     * Goes back to the home tab; [position] is the home list position to scroll to.
     */
    fun selectBottomItemHome(position: Int? = null) {
        // The position is kept until the next showHome, which uses it once and clears it. When
        // home is already the selected tab, home is rebuilt right away; otherwise the home tab is
        // selected.
        pendingHomePosition = position
        if (binding.bottombarNavigation.selectedItemId == R.id.action_home) {
            hideBackButton()
            showHome()
        } else {
            setBottomItemSelected(R.id.action_home)
        }
    }

    // endregion

    // region toolbar

    fun showBackButton() {
        // With the drawer indicator off the home icon shows as an up arrow, and
        // onOptionsItemSelected then treats it as back.
        drawerToggle?.isDrawerIndicatorEnabled = false
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * syncState redraws the drawer icon at once after the indicator is enabled again.
     */
    fun hideBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle?.isDrawerIndicatorEnabled = true
        drawerToggle?.syncState()
    }

    override fun onOptionsItemSelected(item: AndroidMenuItem): Boolean {
        // Only while the up arrow is showing does the home icon act as back; otherwise the toggle
        // opens or closes the drawer.
        if (item.itemId == android.R.id.home && drawerToggle?.isDrawerIndicatorEnabled == false) {
            onBackPressed()
            return true
        }
        if (drawerToggle?.onOptionsItemSelected(item) == true) return true
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // An open drawer takes the back press; the screen is left, or the back stack popped, only
        // on the next press.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        super.onBackPressed()
    }

    // endregion

    // region navigation

    /**
     * Opens the menu entry [section] (its id) found under the entry [idMenu], or anywhere in the
     * menu when [idMenu] is empty; with an empty [section] (a box's "show more"), the entry [idMenu]
     * itself opens. Returns false when the menu has no such entry.
     */
    override fun navigateToMenu(idMenu: String?, section: String?, isPushFragment: Boolean): Boolean {
        // No menu yet means nothing can be found.
        val items = menuConfiguration?.items ?: return false
        // An empty idMenu searches no parent; an idMenu that names no entry also leaves parent
        // null.
        val parent = if (!TextUtils.isEmpty(idMenu)) findMenuItem(items) { it.id == idMenu } else null
        // With an empty section the parent itself is opened, and false comes back if it was not
        // found. Otherwise the search covers every level below parent, or the whole menu when
        // parent is null: navigateToMenu(null, "x", false) finds "x" anywhere, while an unknown
        // idMenu falls back to the whole menu too.
        val item = (if (TextUtils.isEmpty(section)) parent else findMenuItem(parent?.children ?: items) { it.id == section }) ?: return false
        openMenuItem(item, isPushFragment)
        return true
    }

    override fun onMenuNivel2ItemSelected(menuItem: MenuItem) {
        // Second-level entries are pushed, so back returns to the list they came from.
        openMenuItem(menuItem, true)
    }

    /** An entry picked in the side menu. */
    override fun onMenuItemSelected(item: MenuItem) {
        // Side menu picks replace the content without a back stack entry.
        openMenuItem(item, false)
    }

    private fun openMenuItem(item: MenuItem, addToBackStack: Boolean) {
        // The drawer is closed whatever the entry does next.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when {
            // Web, embedded web and games entries open in their own activity; content, title and
            // currentSelectedItem stay unchanged, and the early return also skips showBackButton.
            item.actionType == ACTION_WEB || item.actionType == ACTION_EMBEDDED_WEBVIEW || item.actionType == ACTION_GIOCHI -> {
                startActivity(Intent(this, CorriereWebViewActivity::class.java).apply {
                    putExtra("current_selected_item", item)
                    putExtra("arg_is_from_menu", true)
                })
                return
            }
            item.actionType == ACTION_SEARCH -> { startActivity(Intent(this, SearchActivity::class.java)); return }
            // Action types are tested before hasTabs and isSubMenu, so an entry with, say, the
            // favourites action opens the favourites list even if it also has tabs or children.
            item.actionType == ACTION_EBOOK -> showContent(EbookFragment.newInstance(item), item, addToBackStack)
            item.actionType == ACTION_FAVORITOS -> showContent(FavoritosListFragment.newInstance(item), item, addToBackStack)
            item.actionType == ACTION_NOTIFICATIONS -> showContent(InboxFragment.newInstance(item), item, addToBackStack)
            item.hasTabs() -> showContent(CorriereTabsFragment.newInstance(item), item, addToBackStack)
            item.isSubMenu() -> showContent(MenuNivel2Fragment.newInstance(item), item, addToBackStack)
            else -> showContent(PortadillaListFragment.newInstance(item, item.actionType, item.id), item, addToBackStack)
        }
        // A pushed entry shows the up arrow, which then acts as back.
        if (addToBackStack) showBackButton()
    }

    private fun showHome() {
        // Read and cleared first, so a requested scroll position is applied to one home load only.
        val position = pendingHomePosition
        pendingHomePosition = null
        // Home is the entry with the portada action, else the first top-level entry; with no menu
        // nothing is shown.
        val home = findMenuItemByAction(ACTION_PORTADA) ?: menuConfiguration?.items?.firstOrNull() ?: return
        val fragment = if (position != null) {
            PortadillaListFragment.newInstance(home, ACTION_PORTADA, ACTION_PORTADA, position)
        } else {
            PortadillaListFragment.newInstance(home, ACTION_PORTADA, ACTION_PORTADA)
        }
        showContent(fragment, home)
    }

    private fun showNotifications() {
        // When the menu has no notifications entry, a bare entry with that id and action type
        // stands in so the inbox can still be built.
        val item = findMenuItemByAction(ACTION_NOTIFICATIONS) ?: MenuItem().apply {
            id = ACTION_NOTIFICATIONS
            actionType = ACTION_NOTIFICATIONS
        }
        showContent(InboxFragment.newInstance(item), item)
    }

    private fun showContent(fragment: Fragment, item: MenuItem?, addToBackStack: Boolean = false) {
        currentSelectedItem = item
        // titleNav is used when non-empty, then name, then an empty title: an entry with an empty
        // titleNav and name "Sport" shows "Sport".
        supportActionBar?.title = item?.titleNav?.takeIf { it.isNotEmpty() } ?: item?.name ?: ""
        val transaction = supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment, TAG_CONTENT)
        // Without a back stack entry the previous section is simply replaced and back leaves the
        // screen.
        if (addToBackStack) transaction.addToBackStack(null)
        // Allows state loss because this runs from callbacks such as the menu task that can arrive
        // after onSaveInstanceState, where commit would throw.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The one content slot is found by tag, not by container id.
     */
    private fun currentContentFragment(): Fragment? = supportFragmentManager.findFragmentByTag(TAG_CONTENT)

    /**
     * Opens what a notification or another screen asked for in the intent. Returns false when the
     * intent asks for nothing.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        // Before the menu arrives nothing can be opened, and the extras stay in the intent for
        // onMenuTaskPostExecute.
        if (intent == null || menuConfiguration == null) return false
        if (intent.getBooleanExtra(EXTRA_NAVIGATE_TO_NOTIFICATIONS, false)) {
            // The request is removed once acted on, so a later look at the same intent does not
            // repeat it. It wins over any section extras.
            intent.removeExtra(EXTRA_NAVIGATE_TO_NOTIFICATIONS)
            setBottomItemSelected(R.id.action_notifiche)
            return true
        }
        // The section extra is preferred; sectionId is read only when section is missing.
        val section = intent.getStringExtra(EXTRA_SECTION) ?: intent.getStringExtra(EXTRA_SECTION_ID)
        if (!section.isNullOrEmpty()) {
            intent.removeExtra(EXTRA_SECTION)
            intent.removeExtra(EXTRA_SECTION_ID)
            // No parent entry is given, so the section id is searched anywhere in the menu.
            return navigateToMenu(null, section, false)
        }
        return false
    }

    private fun findMenuItemByAction(actionType: String): MenuItem? =
        menuConfiguration?.items?.let { items -> findMenuItem(items) { it.actionType == actionType } }

    /** The first entry, depth first, that matches [predicate]. */
    private fun findMenuItem(items: List<MenuItem>, predicate: (MenuItem) -> Boolean): MenuItem? {
        for (item in items) {
            // Each entry is tested before its children, and its children before its next sibling:
            // in [A [A1], B], with both A1 and B matching, A1 is returned.
            if (predicate(item)) return item
            findMenuItem(item.children, predicate)?.let { return it }
        }
        return null
    }

    // endregion

    // region lists and articles

    override fun onCMSIndexAttached(menuItem: MenuItem?) {}

    override fun onCMSIndexClicked(cmsList: CMSList?, index: Int, viewClicked: View?) {
        // A null or empty list opens nothing.
        if (cmsList == null || cmsList.isEmpty()) return
        startActivity(Intent(this, CMSDetailActivity::class.java).apply {
            putExtra(CMSDetailActivity.ARG_CMS_LIST, cmsList)
            putExtra(CMSDetailActivity.ARG_INITIAL_POSITION, index)
            putExtra(CMSDetailActivity.ARG_SELECTION_SECTION, cmsList.idSeccion)
            // The section on screen goes along with the list under its own extra.
            putExtra("arg_selection_selected", currentSelectedItem)
        })
    }

    override fun onFavoritosFragmentAttached(menuItem: MenuItem?) {}

    override fun onEbookFragmentAttached(menuItem: MenuItem?) {}

    override fun onSettingsFragmentAttached(menuItem: MenuItem?) {}

    override fun onFavoritosIndexClicked(cmsItem: CMSItem?, link: String?, filaFavorito: View?) {
        // A favourite always opens at index 0 of its own one-item list.
        onFavoritoClick(filaFavorito, 0, cmsItem)
    }

    override fun onFavoritoClick(view: View?, position: Int, item: CMSItem?) {
        if (item == null) return
        // The article is wrapped in a one-item list with its title and section, so the pager shows
        // only that article.
        onCMSIndexClicked(CMSList(arrayListOf(item), item.titulo, item.sectionId), 0, view)
    }

    override fun onNoticiaFavClick(item: CMSItem?, json: String?): Boolean {
        // A null article gives false without opening the database; otherwise the result is true
        // only when toggle_fav reports FAV_ADDED.
        if (item == null) return false
        val database = Database(this)
        database.open()
        val result = Database.toggle_fav(this, database, item, json)
        database.close()
        return result == Database.FAV_ADDED
    }

    override fun onRelatedNewsClick(url: String?) {
        // A missing or empty address opens nothing.
        if (url.isNullOrEmpty()) return
        startActivity(Intent(this, CMSSingleDetailActivity::class.java).apply {
            putExtra(CMSSingleDetailActivity.ARG_URL_CMS_ITEM, url)
        })
    }

    // endregion

    companion object {
        private const val TAG_MENU_TASK = "main_menu_task"
        /**
         * The tag of the single content slot that showContent fills and currentContentFragment
         * reads.
         */
        private const val TAG_CONTENT = "main_content"
        private const val TAG_VERSION_CONTROL = "main_version_control"

        /**
         * Intent extras read by handleIntent.
         */
        private const val EXTRA_NAVIGATE_TO_NOTIFICATIONS = "navigateToNotifications"
        private const val EXTRA_SECTION = "section"
        private const val EXTRA_SECTION_ID = "sectionId"

        /**
         * Values compared with MenuItem.actionType when entries are looked up and opened.
         */
        private const val ACTION_PORTADA = "portada"
        private const val ACTION_WEB = "web"
        private const val ACTION_EMBEDDED_WEBVIEW = "embeddedWebview"
        private const val ACTION_NOTIFICATIONS = "notifiche"
        private const val ACTION_GIOCHI = "giochi"
        private const val ACTION_VIDEO = "corriere-tv"
    }
}
