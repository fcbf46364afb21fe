/*
 * Shows the app menu in a ListView and turns taps into selections for the host.
 * setMenuConfiguration stores the configuration and, once the view exists, showContent builds a
 * MenuAdapter over a copy of its items. onCreateView does the same if the configuration came
 * first, so either order works. The adapter asks the fragment's overridable methods for section
 * breaks and row views, choosing the layout by elementType. A tap flows through selectItem, which
 * checks the row via setItemChecked, calls the MenuCallbacks host and closes the enclosing
 * DrawerLayout, or hands submenus to navigateSubMenu.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ue.projects.framework.uecollections.adapters.SectionableArrayAdapter;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.util.ArrayList;

import it.rcs.corriere.R;

/**
 * The side menu: the menu configuration's items in a list (id menu_listview), each drawn by its
 * element type (normal, header, header2, highlighted, separator), with section views between
 * items that isTheSameSection keeps apart and an optional top header. A tap selects the item,
 * tells the host (MenuCallbacks) and closes the drawer; a submenu opens through navigateSubMenu
 * when the menu is navigable.
 */
public abstract class MenuFragment extends UEBaseFragment {

    /**
     * Row kinds by MenuItem elementType. Any other value, such as the tab and submenu types 21 and
     * 23, is drawn as a normal row.
     */
    public static final int ELEMENT_TYPE_NORMAL = 15;
    public static final int ELEMENT_TYPE_SEPARATOR = 16;
    public static final int ELEMENT_TYPE_HEADER = 17;
    public static final int ELEMENT_TYPE_HIGHLIGHT = 18;
    public static final int ELEMENT_TYPE_HEADER2 = 22;

    protected MenuCallbacks mCallbacks;
    protected ListView mListView;
    protected MenuAdapter mAdapter;
    protected MenuConfiguration mMenuConfiguration;
    /**
     * Adapter position of the checked row, -1 for none; it survives showContent, which re-applies
     * it.
     */
    protected int mCurrentSelectedPosition = -1;

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both the activity and the parent fragment implement MenuCallbacks, the parent
        // fragment wins because it is checked last.
        if (context instanceof MenuCallbacks) {
            mCallbacks = (MenuCallbacks) context;
        }
        if (getParentFragment() instanceof MenuCallbacks) {
            mCallbacks = (MenuCallbacks) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so taps after detaching don't reach the old host; every use checks for null.
        mCallbacks = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = view.findViewById(R.id.menu_listview);
        if (mListView != null) {
            View topHeader = getTopHeaderView();
            if (topHeader != null) {
                mListView.addHeaderView(topHeader);
            }
            // ListView positions count header views, so subtracting them gives adapter positions:
            // with one top header, a tap on list row 3 selects adapter item 2.
            mListView.setOnItemClickListener((parent, itemView, position, id) -> selectItem(position - mListView.getHeaderViewsCount()));
        }
        if (mMenuConfiguration != null) {
            showContent();
        }
        return view;
    }

    public void setMenuConfiguration(final MenuConfiguration menuConfiguration) {
        mMenuConfiguration = menuConfiguration;
        // Without a view the list isn't there yet; onCreateView will call showContent.
        if (getView() != null) {
            showContent();
        }
    }

    /**
     * Fills the list with the configuration's items and checks the main item (getMainMenuItem).
     */
    public void showContent() {
        // Does nothing until the list, the configuration and a Context all exist, which is why
        // both setMenuConfiguration and onCreateView call it.
        if (mListView == null || mMenuConfiguration == null || getContext() == null) return;
        View progress = getView() == null ? null : getView().findViewById(R.id.menu_progress);
        if (progress != null) progress.setVisibility(View.GONE);
        // Builds a new adapter each time, over a copy of the item list, so later edits to the
        // configuration's list don't show until showContent runs again.
        mAdapter = new MenuAdapter(getContext(), new ArrayList<>(mMenuConfiguration.getItems()));
        mListView.setAdapter(mAdapter);
        String mainItem = getMainMenuItem();
        // The main item is only looked up while nothing is checked. Otherwise, or when there is no
        // main item id, the saved position is re-applied, and -1 clears the choices. Section rows
        // are skipped because they hold no item.
        if (mCurrentSelectedPosition < 0 && mainItem != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                MenuItem item = mAdapter.isSection(i) ? null : mAdapter.getItem(i);
                if (item != null && TextUtils.equals(mainItem, item.getId())) {
                    setItemChecked(i);
                    break;
                }
            }
        } else {
            setItemChecked(mCurrentSelectedPosition);
        }
    }

    protected void selectItem(int position) {
        // Header taps give negative positions and section rows are not items; both are ignored.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount() || mAdapter.isSection(position)) return;
        MenuItem item = mAdapter.getItem(position);
        if (item == null) return;
        // A submenu with children opens in place only in a navigable menu; otherwise it is
        // selected like any item.
        if (isMenuNavigable() && item.isSubMenu() && item.size() > 0) {
            navigateSubMenu(getContext(), item);
            return;
        }
        // A non-selectable item leaves the check where it was, but still reaches the host and
        // closes the drawer.
        if (item.getSelectable()) {
            setItemChecked(position);
        }
        if (mCallbacks != null) {
            mCallbacks.onMenuItemSelected(item);
        }
        closeDrawer();
    }

    /**
     * Opens a submenu; by default the host gets the submenu item like any other selection.
     */
    protected void navigateSubMenu(Context context, MenuItem currentItem) {
        if (mCallbacks != null) {
            mCallbacks.onMenuItemSelected(currentItem);
        }
    }

    /**
     * Marks the row at position (in adapter positions) as the selected one; -1 clears it.
     */
    public void setItemChecked(int position) {
        mCurrentSelectedPosition = position;
        if (mListView != null) {
            if (position < 0) {
                mListView.clearChoices();
            } else {
                // The header offset is added back, mirroring the click listener: adapter position
                // 2 with one header checks list row 3.
                mListView.setItemChecked(position + mListView.getHeaderViewsCount(), true);
            }
        }
        // The refresh redraws the rows so bindText updates their selected state.
        notifyDataSetChanged();
    }

    /**
     * Closes the drawer the menu lives in, if any.
     */
    public void closeDrawer() {
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        // Climbs past any containers to the nearest DrawerLayout; if there is none, nothing is
        // closed.
        while (parent != null && !(parent instanceof DrawerLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((DrawerLayout) parent).closeDrawers();
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * A view shown above the items; none by default.
     */
    public View getTopHeaderView() {
        return null;
    }

    /**
     * The id of the item checked when the menu first shows; none by default.
     */
    protected String getMainMenuItem() {
        return null;
    }

    protected boolean isMenuNavigable() {
        return false;
    }

    /**
     * Whether currentItem belongs to pastItem's section (pastItem is null for the first item); a
     * section view is put before currentItem when it doesn't. By default there are no sections.
     */
    public boolean isTheSameSection(MenuItem pastItem, MenuItem currentItem) {
        return true;
    }

    /**
     * The given convertView is not reused; a separator layout is inflated on each call.
     */
    public View getSectionView(int position, MenuItem item, View convertView, ViewGroup parent) {
        return View.inflate(getContext(), getSeparatorResource(), null);
    }

    public View getNormalView(MenuItem currentItem, View convertView) {
        return bindText(currentItem, convertView != null ? convertView : View.inflate(getContext(), getNormalResource(), null));
    }

    public View getHighlightView(MenuItem currentItem, View convertView) {
        return bindText(currentItem, convertView != null ? convertView : View.inflate(getContext(), getHighlightResource(), null));
    }

    /**
     * The drawable of an item's icon; 0 (no icon) by default, apps map the icono names.
     */
    public int getIconResource(MenuItem currentItem) {
        return 0;
    }

    public int getSpecialViewResource() {
        return R.layout.menu_special_item;
    }

    public int getHeaderResource() {
        return R.layout.menu_header_item;
    }

    public int getHeader2Resource() {
        return R.layout.menu_header2_item;
    }

    public int getNormalResource() {
        return R.layout.menu_normal_item;
    }

    public int getNivel2Resource() {
        return R.layout.menu_nivel2_item;
    }

    public int getSeparatorResource() {
        return R.layout.menu_separator_item;
    }

    public int getHighlightResource() {
        return R.layout.menu_hightlight_item;
    }

    /**
     * Looks for menu_item_text inside the row and falls back to the row itself when it is a
     * TextView. When neither is there, the text is left alone.
     */
    private View bindText(MenuItem item, View view) {
        TextView text = view.findViewById(R.id.menu_item_text);
        if (text == null && view instanceof TextView) {
            text = (TextView) view;
        }
        if (text != null) {
            text.setText(item.getName());
        }
        // Compares by identity with the item at the checked position, so a row is selected only
        // for that exact MenuItem object, not for an equal copy.
        view.setSelected(mAdapter != null && mCurrentSelectedPosition >= 0
                && mCurrentSelectedPosition < mAdapter.getCount() && mAdapter.getItem(mCurrentSelectedPosition) == item);
        return view;
    }

    /**
     * The host of the menu, told which item the user picked.
     */
    public interface MenuCallbacks {
        void onMenuItemSelected(MenuItem item);
    }

    protected class MenuAdapter extends SectionableArrayAdapter<MenuItem> {

        MenuAdapter(Context context, ArrayList<MenuItem> items) {
            super(context, 0, items);
        }

        @Override
        public boolean isTheSameSection(MenuItem a, MenuItem b) {
            return MenuFragment.this.isTheSameSection(a, b);
        }

        @Override
        public View getSectionView(int position, MenuItem section, View convertView, ViewGroup parent) {
            // convertView is dropped, so section views are inflated fresh rather than recycled.
            return MenuFragment.this.getSectionView(position, section, null, parent);
        }

        @Override
        public View getItemView(int position, int linkedPosition, MenuItem item, View convertView, ViewGroup parent) {
            // A null item gets an empty View.
            if (item == null) {
                return new View(getContext());
            }
            switch (item.getElementType()) {
                case ELEMENT_TYPE_HEADER:
                    return bindText(item, View.inflate(getContext(), getHeaderResource(), null));
                case ELEMENT_TYPE_HEADER2:
                    return bindText(item, View.inflate(getContext(), getHeader2Resource(), null));
                case ELEMENT_TYPE_SEPARATOR:
                    return View.inflate(getContext(), getSeparatorResource(), null);
                case ELEMENT_TYPE_HIGHLIGHT:
                    return getHighlightView(item, null);
                default:
                    return getNormalView(item, null);
            }
        }
    }
}
