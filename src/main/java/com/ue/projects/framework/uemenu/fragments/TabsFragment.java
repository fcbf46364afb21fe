/*
 * Hosts a ViewPager of tab pages built from the children of a MenuItem passed in the arguments
 * under ARG_VIEW_ITEM, with a TabLayout that mirrors the pager. The inner adapter sends page
 * count, page creation, titles and position lookups back to the fragment's overridable methods.
 * Page creation itself is handed to the host activity through OnTabsFragmentListener, which
 * onAttach requires. Tab selections, from swiping or from setTabSelected, are reported back to
 * that listener. onCreateView must have run before the pager or the tab layout can be driven.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;

public abstract class TabsFragment extends Fragment {

    protected static final String ARG_VIEW_ITEM = "viewitem";
    public static final int NO_POSITION = -1;

    /**
     * Parent item whose children become the tabs; it stays null when there are no arguments, and
     * then the pager has zero pages.
     */
    protected MenuItem menuItem;

    protected Fragment currentTabFragment;

    private OnTabsFragmentListener mListener;

    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;

    protected PagerAdapter mAdapter;


    public TabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutToLoad(), container, false);

        mViewPager = (ViewPager) layout.findViewById(R.id.viewpager);

        // The child fragment manager makes this fragment the owner of the tab fragments, so they
        // are saved and restored with it.
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions beyond the item's size are skipped before the item is fetched; this
                // path passes fromUser as true, while the other notification paths pass false.
                if (menuItem != null && menuItem.size() > position) {
                    if (mListener != null) {
                        mListener.onTabSelected(menuItem.get(position), true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout = (TabLayout) layout.findViewById(R.id.tab_layout);
        // Runs after the adapter is set, so the TabLayout builds one tab per adapter page, each
        // titled by getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // On recreation the pager restores its own position, so the initial tab is applied only on
        // first creation.
        if(savedInstanceState == null) {
        	mViewPager.setCurrentItem(getInitialPosition());
        }

        // Subclasses opt in by overriding disableTabLayoutWithOneElement; when there is a single
        // page, the tab strip is then hidden.
        if (disableTabLayoutWithOneElement() && mAdapter.getCount() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }

        // Reports the initial tab with fromUser false even after a restore, when the pager may be
        // showing a different page.
        if (menuItem != null && menuItem.size() > getInitialPosition()) {
            if (mListener != null) {
                mListener.onTabSelected(menuItem.get(getInitialPosition()), false);
            }
        }

        return layout;
    }

    protected boolean disableTabLayoutWithOneElement() {
        return false;
    }

    public int getTabSelected() {
        if (mTabLayout != null) {
            return mTabLayout.getSelectedTabPosition();
        }
        // Returned before the view exists.
        return NO_POSITION;
    }

    /**
     * Moves the pager if the view exists, then notifies the listener with fromUser false; an
     * out-of-range position skips the notification but is still handed to the pager.
     */
    public void setTabSelected(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }

        if (menuItem != null && menuItem.size() > position) {
            if (mListener != null) {
                mListener.onTabSelected(menuItem.get(position), false);
            }
        }
    }

    /**
     * The id is resolved through getPositionOfTab, so an unknown id gives a position equal to the
     * child count, one past the last tab.
     */
    public void setTabSelected(String tabid) {
        setTabSelected(getPositionOfTab(tabid));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a clearer message, so the host activity must
            // implement the listener.
            mListener = (OnTabsFragmentListener) context;

            if (getArguments() != null) {

                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
                }

                mListener.onTabsFragmentAttached(menuItem);
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTabsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Because mAdapter is dropped here, the field is null from detach until the next
        // onCreateView.
        mListener = null;

        mAdapter = null;
    }

    protected int getCount() {
        if (menuItem == null) {
            return 0;
        }
        return menuItem.size();
    }

    /**
     * Falls back to 0 when no initial tab id is set; otherwise it returns that id's position, e.g.
     * children [a, b, c] with initial id "b" give 1.
     */
    protected int getInitialPosition() {
        if (menuItem == null || TextUtils.isEmpty(menuItem.getInitialTabSelected())) {
            return 0;
        }

        return getPositionOfTab(menuItem.getInitialTabSelected());
    }

    /**
     * Linear scan that counts children until the id matches. If none matches, the result equals
     * the number of children, e.g. 3 for [a, b, c]. menuItem must be non-null.
     */
    public int getPositionOfTab(String tabId) {
        int position = 0;
        for (MenuItem item : menuItem.getChildren()) {
            if (TextUtils.equals(tabId, item.getId())) {
                break;
            }
            position++;
        }

        return position;
    }

    /**
     * Returns an empty title for positions beyond the item's size and for null children.
     */
    protected String getPageTitle(int position) {
        if (menuItem != null && menuItem.size() > position) {
            MenuItem item = menuItem.getChildren().get(position);
            if (item != null) {
                return item.getName();
            }
        }

        return "";
    }


    /**
     * Returns null when the position is out of range or no listener is attached; otherwise the
     * host builds the page for that child.
     */
    protected Fragment getItem(int position) {

        if (menuItem != null && menuItem.size() > position) {
            if (mListener != null) {
                return mListener.OnTabsFragmentPageLoad(menuItem.get(position));
            }
        }

        return null;
    }

    /**
     * POSITION_NONE makes the pager discard and rebuild every page each time the adapter reports a
     * data change.
     */
    protected int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Uses equals on the current item, so menuItem must be non-null.
     */
    public boolean isTheSameItem(MenuItem newItem) {
        return menuItem.equals(newItem);
    }

    public Fragment getCurrentTabFragment() {
        return currentTabFragment;
    }

    public interface OnTabsFragmentListener {

        void onTabsFragmentAttached(MenuItem menuItem);

        void onTabSelected(MenuItem menuItem, boolean fromUser);

        Fragment OnTabsFragmentPageLoad(MenuItem menuItem);
    }


    /**
     * A subclass layout must still contain R.id.viewpager and R.id.tab_layout, because
     * onCreateView looks up both.
     */
    protected int getLayoutToLoad() {
        return R.layout.fragment_tabs;
    }

    public class TabsFragmentPagerAdapter extends FragmentStatePagerAdapter {


        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TabsFragment.this.getCount();
        }

        @Override
        public Fragment getItem(int position) {
            return TabsFragment.this.getItem(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabsFragment.this.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return TabsFragment.this.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {

            // Trimming is controlled by the connections config value "saveTooLargeExc"; only the
            // exact string "true" turns it on, and without a context the full state is kept.
            ConnectionDataInterface connectionsDataInterface = UEMenuManager.Companion.getInstance().getConnectionsDataInterface();

            if (getContext() != null) {
                if (connectionsDataInterface != null && TextUtils.equals(connectionsDataInterface.getConfig(getContext(),
                        "saveTooLargeExc"), "true")) {
                    // Drop the saved fragment states to avoid a TransactionTooLargeException
                    Bundle bundle = (Bundle) super.saveState();
                    if (bundle != null) {
                        // The "states" key holds each page fragment's saved state; nulling it
                        // keeps the rest of the bundle, so pages are rebuilt without their own
                        // state.
                        bundle.putParcelableArray("states", null);
                    }
                    return bundle;
                } else {
                    return super.saveState();
                }
            } else {
                return super.saveState();
            }

        }
    }

}
