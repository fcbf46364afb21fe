/*
 * Shows one CMS section list inside a PortadillaListFragment. onCreate takes its state from the
 * saved bundle, from a VIEW intent's URL, or from extras, and turns the HTML URL into a JSON URL
 * using the master's replacement domains. A list already in hand is shown at once unless the
 * origin is "favoritos". Otherwise GetCMSListTask loads the ad structure if needed, downloads and
 * parses the JSON list, and passes it to loadCMSList on the main thread. The origin in mFrom also
 * decides where the Up button leads.
 */
package it.rcs.corriere.views.news.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;

import it.rcs.corriere.R;
import it.rcs.corriere.base.BaseActivity;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.utils.ExtensionKt;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.views.home.activity.MainContainerActivity;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

public class CMSSingleListActivity extends BaseActivity implements UECMSListFragment.OnUECMSIndexInteractionListener,
        PortadillaListFragment.OnFavoritosClickListener {
    public static final String ARG_CMSITEM = "arg_cms_item";
    public static final String ARG_URL_CMSITEM = "arg_url_cms_item";
    
    /**
     * Key for the origin tag. The values this class checks are FROM_FUERA, "favoritos", "salvati"
     * and "ademas_elmundo".
     */
    public static final String ARG_FROM = "arg_from";
    public static final String KEY_FROM = "key_from";
    public static final String FROM_FUERA = "fuera";
    public static final String FROM_ADEMAS = "ademas_elmundo";
    
    /**
     * Keys used only for the instance-state bundle, so they differ from the intent ARG_ keys.
     */
    private static final String KEY_CMSITEM = "key_cms_item";
    private static final String KEY_URL_JSON_CMSITEM = "key_url_json_cms_item";
    private static final String KEY_URL_CMSITEM = "key_url_cms_item";
    private static final String TAG_CONTENT_FRAGMENT = "contentfragmenttag";
    /**
     * Derived from url_html_portadilla through Utils.htmlToJsonNoticia, and downloaded by
     * GetCMSListTask.
     */
    private String url_json_cms_list;
    private String url_html_portadilla;
    private CMSList cmsList;
    private UECMSListFragment<UEAdItem> fragment;
    private View errorView;
    private View progresView;
    private GetCMSListTask mTask;
    /**
     * Stays null when a non-VIEW intent has no ARG_FROM extra. In that case the Up button opens
     * MainContainerActivity.
     */
    private String mFrom = null;
    /**
     * Counts how many times the insets listener has padded the root view, so padding is added only
     * on the first pass.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyEdgeToEdgeIfNeeded();

        final Intent intent = getIntent();
        // Saved state wins over the intent, so a recreated activity keeps its downloaded list and
        // does not read the intent again.
        if (savedInstanceState != null) {
            cmsList = savedInstanceState.getParcelable(KEY_CMSITEM);
            url_json_cms_list = savedInstanceState.getString(KEY_URL_JSON_CMSITEM);
            url_html_portadilla = savedInstanceState.getString(KEY_URL_CMSITEM);
            mFrom = savedInstanceState.getString(KEY_FROM);
        } else if (intent != null) {
            // A VIEW intent carries only a URL, so there is no list yet and the task will download
            // it. With no ARG_FROM the origin defaults to FROM_FUERA.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                url_html_portadilla = intent.getDataString();
                url_json_cms_list = Utils.htmlToJsonNoticia(url_html_portadilla, UEMaster.getMaster(this).getReplacementDomains());
                if (intent.hasExtra(ARG_FROM)) {
                    mFrom = intent.getStringExtra(ARG_FROM);
                } else {
                    mFrom = FROM_FUERA;
                }
            } else {
                // The list may be absent here. A JSON URL is derived only when an HTML URL was
                // passed.
                cmsList = intent.getParcelableExtra(ARG_CMSITEM);
                url_html_portadilla = intent.getStringExtra(ARG_URL_CMSITEM);
                if (url_html_portadilla != null) {
                    url_json_cms_list = Utils.htmlToJsonNoticia(url_html_portadilla, UEMaster.getMaster(this).getReplacementDomains());
                }
                mFrom = intent.getStringExtra(ARG_FROM);
            }
        }

        errorView = findViewById(R.id.ue_cms_item_error_view);
        progresView = findViewById(R.id.ue_cms_item_progress_view);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.corriere_name);
        }

        // After recreation the fragment manager may already hold the fragment under this tag. If
        // so, loadCMSList will not create or replace it.
        fragment = (UECMSListFragment<UEAdItem>) getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        // The "favoritos" origin always downloads again, even when a list was passed in.
        if (cmsList != null && !TextUtils.equals(mFrom, "favoritos")) {
            loadCMSList();
        } else {
            launchCMSListTask();
        }
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_single_cms_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves all four values that onCreate's restore branch reads back.
        outState.putParcelable(KEY_CMSITEM, cmsList);
        outState.putString(KEY_FROM, mFrom);
        outState.putString(KEY_URL_JSON_CMSITEM, url_json_cms_list);
        outState.putString(KEY_URL_CMSITEM, url_html_portadilla);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes onPostExecute skip its work. Clearing mTask also stops a result that
        // arrives without being cancelled from being applied.
        if (mTask != null) mTask.cancel(true);
        mTask = null;
        super.onDestroy();
    }

    /**
     * Creates the fragment only once, and only when a list is held, but always hides the error and
     * progress views. The title is the first path segment of the section id, capitalized:
     * "cronaca/roma" gives "cronaca", which becomes "Cronaca".
     */
    private void loadCMSList() {
        if (fragment == null && cmsList != null) {
            String seccion = "";
            if (!TextUtils.isEmpty(cmsList.getIdSeccion())) {
                seccion = capitalizeWords(cmsList.getIdSeccion().split("/")[0]);
            }
            fragment = PortadillaListFragment.newInstance(cmsList, sectionNameToIdSection(cmsList.getIdSeccion()), url_json_cms_list, seccion, mFrom);
            // commitAllowingStateLoss keeps the commit from throwing when it runs after
            // onSaveInstanceState, for example from the task's onPostExecute.
            getSupportFragmentManager().beginTransaction().replace(R.id.noticias_list_activity_content, fragment, TAG_CONTENT_FRAGMENT).commitAllowingStateLoss();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(seccion);
            }
        }

        if (errorView != null) errorView.setVisibility(View.GONE);
        if (progresView != null) progresView.setVisibility(View.GONE);
    }

    @Override
    public void onCMSIndexAttached(com.ue.projects.framework.uemenu.datatypes.MenuItem itemIndex) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int idItem = item.getItemId();

        if (idItem == android.R.id.home) {
            // From "salvati" or "ademas_elmundo", Up uses the default handling. Any other origin,
            // including null, brings MainContainerActivity to the front with CLEAR_TOP and
            // REORDER_TO_FRONT and finishes this activity.
            if (TextUtils.equals(mFrom, "salvati") || TextUtils.equals(mFrom, "ademas_elmundo")) {
                return super.onOptionsItemSelected(item);
            } else {
                Intent intent = new Intent(this, MainContainerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lowercases the text, splits it on single spaces, and capitalizes only words longer than
     * three characters. "LA CRONACA DI ROMA" becomes "la Cronaca di Roma". Returns null for null.
     */
    private String capitalizeWords(final String string) {
        if (string != null) {
            final String lowerString = string.toLowerCase();
            final StringBuilder sb = new StringBuilder();
            final String[] words = lowerString.split(" ");
            int index = 0;
            for (final String word : words) {
                if (word.length() > 3) {
                    sb.append(word.substring(0, 1).toUpperCase()).append(word.substring(1));
                } else {
                    sb.append(word);
                }
                if (index != words.length - 1) {
                    sb.append(" ");
                }
                index++;
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Its negation is passed to parseList. Subclasses may override it.
     */
    protected boolean isRedireccionAllowed() {
        return false;
    }

    private class GetCMSListTask extends AsyncTask<Void, Void, CMSList> {

        @Override
        protected void onPreExecute() {
            if (progresView != null) progresView.setVisibility(View.VISIBLE);
        }

        @Override
        protected CMSList doInBackground(Void... params) {
            try {
                // The ad structure is fetched first, through the persistent cache, when it is not
                // already available.
                if (!AdHelper.isDFPStructureAvailable()) {
                    String json = Connections.getJSONFromURLConnection(getApplicationContext(), ExtensionKt.getUrlDfpTest(UEMaster.getMaster(CMSSingleListActivity.this).getEdition()), CacheManager.CacheType.PERSISTENT, Connections.CachePolicy.MODIFICATION_TIME_CHECK, false);
                    AdHelper.initWithJson(getApplicationContext(), json);
                }

                // The list uses the volatile cache. An empty response falls back to the current
                // cmsList, which may be null and then shows the error view. Any exception also
                // leads to null.
                String jsonCMSList = Connections.getJSONFromURLConnection(getApplicationContext(), url_json_cms_list, CacheManager.CacheType.VOLATILE, Connections.CachePolicy.MODIFICATION_TIME_CHECK, true);
                if (!TextUtils.isEmpty(jsonCMSList)) {
                    return UECMSParser.getInstance(UECMSParser.TypeService.JSON, false, false).parseList(jsonCMSList, !isRedireccionAllowed(), null);
                } else return cmsList;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final CMSList result) {
            // A non-null result is dropped when mTask was already cleared, and the return skips
            // resetting mTask.
            if (!isCancelled()) {
                if (result != null) {
                    if (mTask == null) {
                        return;
                    }
                    cmsList = result;
                    loadCMSList();
                } else if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }

                mTask = null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }
    }

    @Override
    public void onFavoritoClick(View view, int rp, CMSItem favorito) {

    }

    /**
     * Lowercases the section id and maps null to an empty string.
     */
    private String sectionNameToIdSection(final String seccion) {
        return seccion != null ? seccion.toLowerCase() : "";
    }

    /**
     * Keeps the task in mTask, which onPostExecute checks before applying the result.
     */
    protected void launchCMSListTask() {
        mTask = new GetCMSListTask();
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void refreshData() {
        if (cmsList != null) {
            loadCMSList();
        } else {
            launchCMSListTask();
        }
    }

    @Override
    public void onCMSIndexClicked(CMSList cmsList, int position, View viewItem) {
        final com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem = new com.ue.projects.framework.uemenu.datatypes.MenuItem();
        menuItem.setName(sectionNameToIdSection(cmsList.getIdSeccion()));
        menuItem.setId(cmsList.getIdSeccion());
        menuItem.setUrlJSON(url_json_cms_list);
    }

    private void applyEdgeToEdgeIfNeeded() {
        // Edge-to-edge and the insets padding apply only on VANILLA_ICE_CREAM and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
            ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById(R.id.activity_portadilla_layout),
                    new OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                            final Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                            // Apply the system bar padding only once
                            if (count == 0) {
                                view.setPadding(
                                        view.getPaddingLeft() + insets.left,
                                        view.getPaddingTop() + insets.top,
                                        view.getPaddingRight() + insets.right,
                                        view.getPaddingBottom() + insets.bottom
                                );
                                // count is an activity field, so later inset dispatches leave the
                                // padding alone instead of adding the insets again.
                                count = count + 1;
                            }
                            // Returning CONSUMED stops the insets from being passed on to child
                            // views.
                            return WindowInsetsCompat.CONSUMED;
                        }
                    }
            );
        }
    }
}
