/*
 * Shows the children of one menu entry as a vertical list in a second-level menu screen.
 * newInstance stores the parent menu item in the fragment arguments. onCreateView inflates the
 * layout, adds a divider decoration, reads the item back and hands its children to the inner
 * adapter, or calls an empty error hook when no item is found. The adapter builds a text-cell
 * holder for each child and binds it with the listener found in onAttach, so taps reach whichever
 * host (the activity or the parent fragment) implements the listener interface. All the adapter's
 * ad slot callbacks do nothing, and onDetach removes the adapter from the list.
 */
package it.rcs.corriere.views.menu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;
import it.rcs.corriere.base.BaseFragment;
import it.rcs.corriere.utils.widgets.EMDividerItemDecoration;
import it.rcs.corriere.views.menu.viewholder.MenuNivel2ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MenuNivel2Fragment extends BaseFragment
{
    /**
     * Bundle key under which newInstance stores the parent menu item and onCreateView reads it
     * back.
     */
    public static final String MENU_ARG = "MENU_ARG";
    protected MenuItem mMenuItem;
    protected RecyclerView mMenuRecycler;
    protected MenuNivel2RecyclerAdapter mAdapter;
    /**
     * Set in onAttach; stays null when neither host implements the interface, and holders are then
     * bound with a null listener.
     */
    protected OnMenuNivel2ItemSelectedListener mListener;

    /**
     * The item travels in the arguments rather than a field because the framework restores
     * arguments when it re-creates the fragment, while fields start over.
     */
    public static MenuNivel2Fragment newInstance(MenuItem menuItem)
    {
        MenuNivel2Fragment fragment = new MenuNivel2Fragment();
        Bundle b = new Bundle();
        b.putParcelable(MENU_ARG, menuItem);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(getLayoutToLoad(), container, false);
        mMenuRecycler = v.findViewById(R.id.menu_sub_listview);

        // The decoration is added only when the inflated layout contains a view with the list id.
        if (mMenuRecycler != null)
            mMenuRecycler.addItemDecoration(getItemDecorator());

        if (getArguments() != null)
            mMenuItem = getArguments().getParcelable(MENU_ARG);

        // Without arguments or a stored item, mMenuItem stays null and only the error hook runs,
        // so no adapter is created.
        if (mMenuItem != null)
            populate(mMenuItem.getChildren());
        else
            showErrorView();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Both checks run in this order, so when the activity and the parent fragment both
        // implement the listener, the parent fragment wins.
        if (context instanceof OnMenuNivel2ItemSelectedListener)
        {
            mListener = ((OnMenuNivel2ItemSelectedListener)context);
        }

        if (getParentFragment() instanceof OnMenuNivel2ItemSelectedListener)
        {
            mListener = (OnMenuNivel2ItemSelectedListener)getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        // The adapter is a non-static inner class and holds a reference to this fragment, so both
        // the list and the field let go of it here.
        if(mMenuRecycler!=null)
            mMenuRecycler.setAdapter(null);
        mAdapter = null;
        super.onDetach();
    }

    /**
     * Each call builds a new adapter that replaces the previous one, laid out vertically and not
     * reversed.
     */
    protected void populate(ArrayList<MenuItem> items)
    {
        mAdapter = new MenuNivel2RecyclerAdapter(getActivity(), items, MenuItem.class, UEAdItem.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mMenuRecycler.setLayoutManager(layoutManager);
        mMenuRecycler.setAdapter(mAdapter);
    }


    public MenuItem getMenuItem()
    {
        return mMenuItem;
    }

    /**
     * Non-static so that item binding reads the enclosing fragment's current mListener.
     */
    public class MenuNivel2RecyclerAdapter extends SectionablePublicidadRecyclerAdapter<MenuItem, UEAdItem>
    {

        public MenuNivel2RecyclerAdapter(Context context, List<MenuItem> objects, Class<MenuItem> itemClass, Class<UEAdItem> huecoClass)
        {
            super(context, objects, itemClass, huecoClass);
        }

        public MenuNivel2RecyclerAdapter(Context context, Class<MenuItem> itemClass, Class<UEAdItem> huecoClass) throws NullPointerException
        {
            super(context, itemClass, huecoClass);
        }

        public MenuNivel2RecyclerAdapter(Context context, List<MenuItem> itemsList, List<UEAdItem> huecosList, Class<MenuItem> itemClass, Class<UEAdItem> huecosClass, Integer... huecosPositions)
        {
            super(context, itemsList, huecosList, itemClass, huecosClass, huecosPositions);
        }

        public MenuNivel2RecyclerAdapter(Context context, List<UEAdItem> huecosList, Class<MenuItem> itemClass, Class<UEAdItem> huecosClass, Integer... huecosPositions)
        {
            super(context, huecosList, itemClass, huecosClass, huecosPositions);
        }

        /**
         * Every pair of items counts as the same section, and onCreateViewHolderSection returns
         * null, so this adapter supplies no section header views.
         */
        @Override
        public boolean isTheSameSection(MenuItem previous, MenuItem current) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType)
        {
            return MenuNivel2ViewHolder.onCreateViewHolderTextCell(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, MenuItem item) {
            // The cast holds because onCreateViewHolderItem builds every item holder through
            // MenuNivel2ViewHolder.
            MenuNivel2ViewHolder viewHolder = (MenuNivel2ViewHolder)holder;
            viewHolder.onBindViewHolderTextCell(item, mListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, MenuItem section) {

        }

        /**
         * From here on the ad slot hooks supply no view, never ask for a refresh, load, pause and
         * resume nothing, and report every slot as loaded.
         */
        @Override
        public View getHuecoView(int positionInList, UEAdItem adItem, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean hasToRefresh(UEAdItem huecoItem) {
            return false;
        }

        @Override
        public void startLoadHueco(View containerView, UEAdItem item) {

        }

        @Override
        public void reloadHueco(ViewGroup containerHuecoView, UEAdItem item) {

        }

        @Override
        public boolean isHuecoLoaded(View containerView, UEAdItem item) {
            return true;
        }

        @Override
        public void resumeHueco(View containerHuecoView) {

        }

        @Override
        public void pauseHueco(View containerHuecoView) {

        }
    }

    @LayoutRes
    @Override
    public int getLayoutToLoad() {
        return R.layout.fragment_menu_submenu;
    }

    /**
     * Subclasses can change the divider by overriding the colour or height hook; the default
     * height is 1.
     */
    protected RecyclerView.ItemDecoration getItemDecorator()
    {
        return new EMDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, getColorDividerResource(), getDividerHeight());
    }

    @ColorRes
    protected int getColorDividerResource()
    {
        return R.color.noticia_content_background;
    }

    protected int getDividerHeight()
    {
        return 1;
    }

    /**
     * Called when no menu item is found in the arguments; subclasses can override it to show an
     * error state.
     */
    protected void showErrorView() {}

    public interface OnMenuNivel2ItemSelectedListener
    {
        void onMenuNivel2ItemSelected(MenuItem menuItem);
    }
}
