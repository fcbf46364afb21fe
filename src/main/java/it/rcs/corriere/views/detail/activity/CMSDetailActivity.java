/*
 * Pages through the articles of one list: onCreate reads the list, the starting index and the
 * section from the intent, and loadPager puts a CMSPagerFragment built from only the position and
 * section into the content area, while the list itself is handed out through getCMSList.
 * onPageSelected keeps position current, so a state save or a reload reopens the page last shown.
 * An image tapped in an article is shown over the page, and the back key, the toolbar arrow or a
 * tap hides it again. Favourites are toggled in the local database, which is opened and closed on
 * each tap.
 */
package it.rcs.corriere.views.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import it.rcs.corriere.base.BaseActivity;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.main.databinding.ActivityCmsDetailBinding;
import it.rcs.corriere.utils.UEImageLoader;
import it.rcs.corriere.views.detail.fragment.CMSPagerFragment;

/**
 * Shows the articles of a list one page each, starting from the one tapped: the pages are built
 * by a {@link CMSPagerFragment} from the list passed in the intent. It saves articles to the
 * favourites when asked and shows their images full screen.
 */
public class CMSDetailActivity extends BaseActivity implements CMSPagerFragment.OnCMSPagerListener,
        CMSPagerFragment.CMSViewListener {

    /**
     * Intent keys: the list to page through, the index of the first page shown and the section id.
     */
    public static final String ARG_CMS_LIST = "arg_cms_list";
    public static final String ARG_INITIAL_POSITION = "arg_initial_position";
    public static final String ARG_SELECTION_SECTION = "arg_selection_section";

    private static final String TAG_CONTENT_FRAGMENT = "cms_detail_pager";
    /**
     * Bundle key under which the current page survives recreation.
     */
    private static final String KEY_POSITION = "cms_detail_position";

    private ActivityCmsDetailBinding binding;
    private CMSList cmsList;
    private String idSection;
    /**
     * The page on screen: set from the intent, overridden by saved state, then updated by
     * onPageSelected; loadPager opens the pager at this page.
     */
    private int position = 0;
    /**
     * Only stored here; set by setIsShowWall and read back through isShowWall.
     */
    private boolean isShowWall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCmsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.toolbar;
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }

        Intent intent = getIntent();
        if (intent != null) {
            cmsList = intent.getParcelableExtra(ARG_CMS_LIST);
            // With no extra the pager starts at the first article, index 0.
            position = intent.getIntExtra(ARG_INITIAL_POSITION, 0);
            idSection = intent.getStringExtra(ARG_SELECTION_SECTION);
        }
        if (savedInstanceState != null) {
            // A saved position wins over the intent's; if the bundle lacks the key, the intent's
            // value stays.
            position = savedInstanceState.getInt(KEY_POSITION, position);
        }
        // The intent's section is preferred; the list's own section is used only when the intent
        // gives none or an empty one.
        if (TextUtils.isEmpty(idSection) && cmsList != null) {
            idSection = cmsList.getIdSeccion();
        }

        binding.noticiasDetailExpandedImageBackground.setOnClickListener(v -> hideExpandedImage());
        binding.noticiasDetailExpandedImage.setOnClickListener(v -> hideExpandedImage());

        // After recreation the restored pager is found by its tag and kept; a new one is built
        // only on first creation, so the saved position matters mainly for later reloads.
        if (getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT) == null) {
            loadPager();
        }
    }

    @Override
    protected int getMainLayout() {
        // The content is set from the view binding in onCreate.
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, position);
    }

    private void loadPager() {
        // Without articles there is nothing to page through.
        if (cmsList == null || cmsList.isEmpty()) {
            finish();
            return;
        }
        // The tag is what the check in onCreate looks for. commitAllowingStateLoss lets a refresh
        // requested after onSaveInstanceState go through instead of throwing
        // IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.noticiasDetailActivityContent.getId(),
                        CMSPagerFragment.newInstance(position, idSection), TAG_CONTENT_FRAGMENT)
                .commitAllowingStateLoss();
    }

    @Override
    public void refreshData() {
        // Rebuilds the whole pager, opening it at the page last reported by onPageSelected.
        loadPager();
    }

    /**
     * Tells whether the paywall covers the current article, so the toolbar actions can follow it.
     */
    public void setIsShowWall(boolean isShowWall) {
        this.isShowWall = isShowWall;
    }

    public boolean isShowWall() {
        return isShowWall;
    }

    public void refreshMenuIcons() {
        invalidateOptionsMenu();
    }

    /**
     * Shows the name of the current article's section in the toolbar.
     */
    public void configureToolbarLogo(String sectionId, String sectionName) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A null or empty name leaves the toolbar title blank.
            actionBar.setTitle(!TextUtils.isEmpty(sectionName) ? sectionName : "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the up arrow through onBackPressed gives it the same first step: an open
            // expanded image is closed before the activity is left.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open expanded image takes the back press, so a second press is needed to leave the
        // screen.
        if (binding != null && binding.noticiasDetailExpandedImage.getVisibility() == View.VISIBLE) {
            hideExpandedImage();
            return;
        }
        super.onBackPressed();
    }

    // region CMSPagerFragment.CMSViewListener

    @Override
    public CMSList getCMSList() {
        return cmsList;
    }

    @Override
    public void reloadAllData() {
        loadPager();
    }

    // endregion

    // region CMSPagerFragment.OnCMSPagerListener

    @Override
    public void onNoticiaImageClick(View imageClicked, MultimediaImagen multimedia) {
        // Nothing is shown for an image without a URL.
        if (multimedia == null || TextUtils.isEmpty(multimedia.getUrl())) {
            return;
        }
        UEImageLoader.loadImage(this, multimedia.getUrl(), binding.noticiasDetailExpandedImage);
        String caption = multimedia.getDescription();
        binding.noticiaDetailExpandedImageText.setText(caption);
        // The caption line is hidden when the image has no description.
        binding.noticiaDetailExpandedImageText.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        binding.noticiasDetailExpandedImageBackground.setVisibility(View.VISIBLE);
        binding.noticiasDetailExpandedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCMSItemFavClicked(CMSItem item, String urlFav) {
        // A null article is reported as not saved and the database is not opened.
        if (item == null) {
            return false;
        }
        Database database = new Database(this);
        database.open();
        // toggle_fav adds or removes the article; only the FAV_ADDED result makes this return
        // true, so a removal or any other outcome gives false.
        int result = Database.toggle_fav(this, database, item, urlFav);
        database.close();
        return result == Database.FAV_ADDED;
    }

    @Override
    public void onShowSnackBar(View view) {
        // The article screen shows its own favourite feedback.
    }

    @Override
    public void onNoticiaScroll(int translation, int realTranslation, int max, CMSItem item) {
        // The toolbar stays in place while an article scrolls.
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded so onSaveInstanceState and later reloads of the pager reopen this page.
        this.position = position;
    }

    // endregion

    private void hideExpandedImage() {
        // All three overlay views are hidden together, whatever opened them.
        binding.noticiasDetailExpandedImage.setVisibility(View.GONE);
        binding.noticiasDetailExpandedImageBackground.setVisibility(View.GONE);
        binding.noticiaDetailExpandedImageText.setVisibility(View.GONE);
    }
}
