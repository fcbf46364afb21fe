/*
 * Hosts a tab pager built from a menu item's children, choosing the layout from the menu id and
 * keeping a menu-opened flag across recreation. A tab requested through the item's extras is
 * selected once, on view creation. Refresh calls are forwarded to every child fragment that
 * implements UERefreshFrame. On each page change the page selected before is paused and the new
 * one is activated, with mPositionSelected tracking the current page.
 */
package it.rcs.corriere.views.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.TabsFragment;

import it.rcs.corriere.R;

import java.util.List;

public class CorriereTabsFragment extends TabsFragment implements UERefreshFrame, ViewPager.OnPageChangeListener  {

    /**
     * Position replayed in onViewStateRestored when the first tab is selected.
     */
    public static final int HOME_TAB_POSITION = 0;
    /**
     * Key in the menu item's extras holding the id of the child tab to open.
     */
    public static final String ARG_ID_TAB_SELECCIONADA = "tabSeleccionada";

    private static final String KEY_MENU_OPENED = "menuOpened";

    public static final int NO_DEF_POSITION = -1;

    /**
     * Saved in onSaveInstanceState and read back in onCreate; nothing else in this class changes
     * it.
     */
    private boolean menuOpened = false;

    /**
     * Stays NO_DEF_POSITION until the first onPageSelected, so the first selection pauses nothing.
     */
    int mPositionSelected = NO_DEF_POSITION;

    /**
     * Crea una nueva CorriereTabsFragment a partir del item de menú con sus hijos
     */
    public static CorriereTabsFragment newInstance(MenuItem viewItem) {
        // The menu item is stored under "viewitem" in the arguments.
        CorriereTabsFragment fragment = new CorriereTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable("viewitem", viewItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutToLoad() {
        if (menuItem != null) {
            // Only the "corriere-tv-tabs" menu uses the TV layout; any other item, or a null one,
            // gets the default.
            if (menuItem.getId().equals("corriere-tv-tabs")){
                return R.layout.corriere_tv_tabs_fragment;
            }
        }
        return R.layout.em_tabs_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean disableTabLayoutWithOneElement() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Registered after super.onCreateView, which is where mViewPager exists.
        mViewPager.addOnPageChangeListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Se recoge el argumento de cual de los tabs hay que mostrar
        if (menuItem.getExtras() != null && menuItem.getExtras().containsKey(ARG_ID_TAB_SELECCIONADA)) {
            final String idTab = menuItem.getExtras().getString(ARG_ID_TAB_SELECCIONADA);
            // Stays 0 when no child matches or there are no children. With children a, b, c and
            // idTab "b", the loop stops at 1.
            int index = 0;
            if(menuItem.getChildren() != null){
                final int size = menuItem.getChildren().size();
                for(int i = 0; i < size; ++i){
                    if(menuItem.getChildren().get(i).getId().equals(idTab)){
                        index = i;
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(index);
            // The key is removed so that a later view creation does not force the same tab again.
            menuItem.getExtras().remove(ARG_ID_TAB_SELECCIONADA);
        }
    }

    @Override
    public void refreshData() {
        refreshData(null);
    }

    @Override
    public void refreshDataChildren() {
        refreshDataChildren(null);
    }

    @Override
    public void refreshData(Bundle bundle) {
        // Every refresh entry point ends in refreshDataChildren(bundle).
        refreshDataChildren(bundle);
    }

    @Override
    public void refreshDataChildren(Bundle bundle) {
        // Only child fragments implementing UERefreshFrame are refreshed, and each receives the
        // same bundle, which may be null.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        final int size = fragments.size();
        for (int i = 0; i < size; ++i) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof UERefreshFrame) {
                ((UERefreshFrame)fragment).refreshData(bundle);
            }
        }
    }

    public interface InteractionTabFragment{
        void onTabSelected();
    }

    @Override
    public boolean isTheSameItem(MenuItem menuItem) {
        // Matches only if the incoming item equals this one and its extras name this item's
        // initial tab. A missing key compares as "", so it matches only an empty initial tab id.
        return this.menuItem != null
                && this.menuItem.equals(menuItem)
                && menuItem.getExtras() != null
                && menuItem.getExtras().getString(ARG_ID_TAB_SELECCIONADA, "").equals(this.menuItem.getInitialTabSelected());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {

        if(mViewPager != null && mAdapter != null) {

            // The fragment at the previous position is taken from the adapter and paused directly,
            // before the new page is activated.
            if(mPositionSelected != NO_DEF_POSITION) {
                Fragment removed = ((Fragment)mAdapter.instantiateItem(mViewPager, mPositionSelected));
                removed.onPause();
            }
            mPositionSelected = position;
            Fragment added = ((Fragment)mAdapter.instantiateItem(mViewPager, position));
            if(added instanceof UEBaseFragment) {
                ((UEBaseFragment)added).fragmentBecomeActive("");
            }

            if (added instanceof DetailArticleHomePage){
                DetailArticleHomePage detailPager = (DetailArticleHomePage) added;
                // DetailArticleHomePage pages learn the position they now occupy in the pager.
                detailPager.setPagerPosition(mPositionSelected);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if(mViewPager != null) {
            // Posted so it runs after the pending layout. When the first tab is showing, selection
            // of position 0 is replayed so that page is activated and recorded.
            mViewPager.post(() -> {
                if(mTabLayout != null && mTabLayout.getSelectedTabPosition() == 0) {
                    onPageSelected(HOME_TAB_POSITION);
                }
            });
        }

        super.onViewStateRestored(savedInstanceState);
    }
}
