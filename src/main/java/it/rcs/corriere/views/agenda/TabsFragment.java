/*
 * Extends the framework tab container to pass menu open and close events and refresh requests on
 * to its pages, and to tell a page when it becomes the selected tab. The menuOpened flag survives
 * recreation through the saved-state Bundle and is read back before super.onCreate runs.
 * onCreateView switches to fixed tabs when the section has fewer than three children and registers
 * this fragment as the page listener. onPageSelected then gets the page fragment from the adapter
 * and calls onTabSelected on it. Menu events reach only the current page, but refresh requests go
 * to every child fragment that implements UERefreshFrame.
 */
package it.rcs.corriere.views.agenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uecoreeditorial.UEMenuObserver;
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.util.List;

public class TabsFragment extends com.ue.projects.framework.uemenu.fragments.TabsFragment implements UEMenuObserver, UERefreshFrame,
        ViewPager.OnPageChangeListener {

    public static final String ARG_IGNORE_NVL2 = "ignoreNvl2";
    public static final String ARG_ID_TAB_SELECCIONADA = "tabSeleccionada";
    /**
     * Bundle key under which menuOpened is saved and restored across recreation.
     */
    private static final String KEY_MENU_OPENED = "menuOpened";

    private boolean menuOpened = false;

    public static TabsFragment newInstance(MenuItem menuItem) {
        TabsFragment fragment = new TabsFragment();
        Bundle args = new Bundle();
        // The menu item is stored under "viewitem", a key that the framework superclass must read
        // back for menuItem to be set.
        args.putParcelable("viewitem", menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On a first creation there is no saved state, so the flag keeps its default of false.
        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // En el caso de que la section tenga menos de 3 hijos se puede sustituir el tabMode por
        // aprovechar mejor el espacio con MODE_FIXED, más bonito y con mejor usabilidad.
        if (menuItem != null && menuItem.getChildren().size() < 3) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Without this registration onPageSelected would never run, and pages would not receive
        // onTabSelected.
        mViewPager.addOnPageChangeListener(this);

        return view;
    }

    @Override
    public void onMenuOpened() {
        menuOpened = true;
        if (mViewPager != null) {
            // Only the fragment on the current page is told; other pages held by the adapter do
            // not hear about the menu.
            int position = mViewPager.getCurrentItem();
            if (mAdapter instanceof TabsFragmentPagerAdapter) {
                Fragment fragment = ((TabsFragmentPagerAdapter) mAdapter).getItem(position);
                if (fragment instanceof UEMenuObserver) {
                    ((UEMenuObserver) fragment).onMenuOpened();
                }
            }
        }
    }

    @Override
    public void onMenuClosed() {
        // Mirrors onMenuOpened: the flag is cleared first and then only the current page is told.
        menuOpened = false;
        if (mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            if (mAdapter instanceof TabsFragmentPagerAdapter) {
                Fragment fragment = ((TabsFragmentPagerAdapter) mAdapter).getItem(position);
                if (fragment instanceof UEMenuObserver) {
                    ((UEMenuObserver) fragment).onMenuClosed();
                }
            }
        }
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    @Override
    public void refreshData() {
        refreshDataChildren();
    }

    @Override
    public void refreshDataChildren() {
        // Every child fragment the child FragmentManager holds is refreshed, visible or not; those
        // that do not implement UERefreshFrame are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UERefreshFrame) {
                ((UERefreshFrame) fragment).refreshData();
            }
        }
    }

    @Override
    public void refreshData(Bundle args) {
        refreshDataChildren(args);
    }

    @Override
    public void refreshDataChildren(Bundle args) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UERefreshFrame) {
                ((UERefreshFrame) fragment).refreshData(args);
            }
        }
    }

    @Override
    public boolean isTheSameItem(MenuItem item) {
        // Reference identity, not equals, so an equal but separate MenuItem counts as a different
        // item.
        return this.menuItem == item;
    }

    /**
     * Pages implement this to be told when their tab becomes the selected one.
     */
    public interface InteractionTabFragment {
        void onTabSelected();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        // The fragment for the selected page is taken from the pager adapter by position.
        Object fragment = mViewPager.getAdapter().instantiateItem(mViewPager, position);
        if (fragment instanceof InteractionTabFragment) {
            ((InteractionTabFragment) fragment).onTabSelected();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    // After a state restore, notify the first tab when it is the selected one.
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (mViewPager != null) {
            // Posting to the pager's queue runs the check after the current restore pass, when the
            // tab layout reports the restored selection.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The tab layout can be gone by the time the runnable runs, so it is checked
                    // again here.
                    if (mTabLayout != null && mTabLayout.getSelectedTabPosition() == 0) {
                        onPageSelected(0);
                    }
                }
            });
        }
        super.onViewStateRestored(savedInstanceState);
    }
}
