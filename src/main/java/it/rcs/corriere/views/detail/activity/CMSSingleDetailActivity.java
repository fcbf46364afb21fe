package it.rcs.corriere.views.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import it.rcs.corriere.base.BaseActivity;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.main.databinding.ActivitySingleCmsDetailBinding;
import it.rcs.corriere.utils.UEImageLoader;
import it.rcs.corriere.views.detail.fragment.NoticiaDetailFragment;
import it.rcs.corriere.views.home.activity.MainContainerActivity;

/**
 * Shows one article, opened by its address (from a link, a push notification, the search, the
 * widget...). The article is loaded and shown by a {@link NoticiaDetailFragment}; this activity
 * hosts it, saves it to the favourites when asked and shows its images full screen.
 */
public class CMSSingleDetailActivity extends BaseActivity implements NoticiaDetailFragment.OnNoticiaDetailListener {

    public static final String ARG_URL_CMS_ITEM = "arg_url_cms_item";
    public static final String ARG_FROM = "arg_from";
    public static final String ARG_FROM_INBOX_PAGE = "from_inbox_page";

    private static final String TAG_CONTENT_FRAGMENT = "cms_single_detail_content";

    private ActivitySingleCmsDetailBinding binding;
    private String urlCmsItem;
    private boolean isShowWall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySingleCmsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.toolbar;
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }

        // A deep link gives the address as the intent data; every other caller puts it in the
        // extras.
        Intent intent = getIntent();
        if (intent != null) {
            urlCmsItem = intent.getStringExtra(ARG_URL_CMS_ITEM);
            if (TextUtils.isEmpty(urlCmsItem) && Intent.ACTION_VIEW.equals(intent.getAction())) {
                urlCmsItem = intent.getDataString();
            }
        }

        binding.noticiasDetailExpandedImageBackground.setOnClickListener(v -> hideExpandedImage());
        binding.noticiasDetailExpandedImage.setOnClickListener(v -> hideExpandedImage());

        // A restored fragment is reused; a new one is added only the first time.
        if (getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT) == null) {
            loadDetail();
        }
    }

    @Override
    protected int getMainLayout() {
        // The content is set from the view binding in onCreate.
        return 0;
    }

    private void loadDetail() {
        if (TextUtils.isEmpty(urlCmsItem)) {
            finish();
            return;
        }
        Fragment fragment = NoticiaDetailFragment.newInstance(urlCmsItem);
        getSupportFragmentManager().beginTransaction()
                .replace(binding.noticiasDetailActivityContent.getId(), fragment, TAG_CONTENT_FRAGMENT)
                .commitAllowingStateLoss();
    }

    @Override
    public void refreshData() {
        loadDetail();
    }

    /**
     * Tells whether the paywall covers the article, so the toolbar actions can follow it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.noticiasDetailExpandedImage.getVisibility() == View.VISIBLE) {
            hideExpandedImage();
            return;
        }
        // Opened on its own (from a notification or the widget): going back leads to the app's home.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainContainerActivity.class));
        }
        super.onBackPressed();
    }

    // region NoticiaDetailFragment.OnNoticiaDetailListener

    @Override
    public void reloadAllData() {
        loadDetail();
    }

    @Override
    public boolean onNoticiaFavClick(CMSItem cmsItem, String json) {
        if (cmsItem == null) {
            return false;
        }
        Database database = new Database(this);
        database.open();
        int result = Database.toggle_fav(this, database, cmsItem, json);
        database.close();
        return result == Database.FAV_ADDED;
    }

    @Override
    public void onNoticiaShowFavSnackBar(View view) {
        // The article screen shows its own favourite feedback; a single article has no list to update.
    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen) {
        if (multimediaImagen == null || TextUtils.isEmpty(multimediaImagen.getUrl())) {
            return;
        }
        UEImageLoader.loadImage(this, multimediaImagen.getUrl(), binding.noticiasDetailExpandedImage);
        String caption = multimediaImagen.getDescription();
        binding.noticiaDetailExpandedImageText.setText(caption);
        binding.noticiaDetailExpandedImageText.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        binding.noticiasDetailExpandedImageBackground.setVisibility(View.VISIBLE);
        binding.noticiasDetailExpandedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowRecommendationView() {
    }

    // endregion

    private void hideExpandedImage() {
        binding.noticiasDetailExpandedImage.setVisibility(View.GONE);
        binding.noticiasDetailExpandedImageBackground.setVisibility(View.GONE);
        binding.noticiaDetailExpandedImageText.setVisibility(View.GONE);
    }
}
