/*
 * Shows the children of one MenuItem as a vertical RecyclerView list and reports taps through
 * OnSubMenuItemSelectedListener. newInstance stores the item in the arguments, and onCreateView
 * reads it back and builds the adapter. onAttach takes the listener from the parent fragment if
 * that fragment implements the interface, otherwise from the activity. The nested adapter puts
 * every row in one section and leaves every ad-slot hook empty, so the list shows only text cells.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uecoreeditorial.holders.item_decorator.DividerItemDecoration;
import com.ue.projects.framework.uemenu.holder.UESubMenuViewHolder;

import it.rcs.corriere.R;

import java.util.ArrayList;
import java.util.List;

public class UESubMenuFragment extends Fragment {

    public static final String MENU_ARG = "MENU_ARG";

    protected RecyclerView mMenuRecycler;
    protected MenuItem mMenuItem;
    /**
     * Stays null when neither the activity nor the parent fragment implements the interface; each
     * row holder receives it at bind time.
     */
    protected OnSubMenuItemSelectedListener mListener;


    protected UESubMenuRecyclerAdapter mAdapter;



    /**
     * The item is stored as a Parcelable argument, so it is still there when the fragment is
     * recreated.
     */
    public static UESubMenuFragment newInstance(MenuItem selectedItem) {
        UESubMenuFragment fragment = new UESubMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MENU_ARG, selectedItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_menu_submenu, container, false);

        // The divider is added only when both the recycler view and a divider decoration exist.
        mMenuRecycler = layout.findViewById(R.id.menu_sub_listview);
        if (mMenuRecycler != null) {
            RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration(layout.getContext());
            if (itemDecoration != null) {
                mMenuRecycler.addItemDecoration(itemDecoration);
            }
        }

        if (getArguments() != null) {
            mMenuItem = getArguments().getParcelable(MENU_ARG);
        }

        // With no item in the arguments, the list gets no adapter.
        if (mMenuItem != null) {
            populate(mMenuItem.getChildren());
        }

        return layout;
    }

    /**
     * Subclasses can override this to change the divider; returning null adds none.
     */
    protected RecyclerView.ItemDecoration getDividerItemDecoration(Context context) {
        if (context != null) {
            return new DividerItemDecoration(context, 1, android.R.color.darker_gray, 1);
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) context;
        }

        // Checked after the context, so a parent fragment that listens wins over the activity.
        if (getParentFragment() instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        // The adapter is cleared from the recycler before the field is dropped, so the list no
        // longer references it after detach.
        if (mMenuRecycler != null) {
            mMenuRecycler.setAdapter(null);
        }

        mAdapter = null;
        super.onDetach();
    }

    private void populate(ArrayList<MenuItem> items) {
        // Built from the item list with no ad slots, using the activity as context.
        mAdapter = new UESubMenuRecyclerAdapter(getActivity(), items, MenuItem.class, View.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMenuRecycler.setLayoutManager(layoutManager);

        mMenuRecycler.setAdapter(mAdapter);
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    private class UESubMenuRecyclerAdapter extends SectionablePublicidadRecyclerAdapter<MenuItem, View> {
        public UESubMenuRecyclerAdapter(Context ctx, List<MenuItem> items, Class<MenuItem> mMenuItemClass, Class<View> hueco) {
            super(ctx, items, mMenuItemClass, hueco);
        }

        public UESubMenuRecyclerAdapter(Context ctx, Class<MenuItem> mMenuItemClass, Class<View> hueco) throws NullPointerException {
            super(ctx, mMenuItemClass, hueco);
        }

        public UESubMenuRecyclerAdapter(Context ctx, List<MenuItem> items, List<View> huecos, Class<MenuItem> mMenuItemClass, Class<View> hueco, Integer... publicidadReglas) {
            super(ctx, items, huecos, mMenuItemClass, hueco, publicidadReglas);
        }

        public UESubMenuRecyclerAdapter(Context ctx, List<View> huecos, Class<MenuItem> mMenuItemClass, Class<View> hueco, Integer... publicidadReglas) {
            super(ctx, huecos, mMenuItemClass, hueco, publicidadReglas);
        }

        /**
         * Returning true for every pair puts all rows in a single section.
         */
        @Override
        public boolean isTheSameSection(MenuItem item, MenuItem prevItem) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, MenuItem item) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Every row uses the text cell holder, whatever its view type.
            return UESubMenuViewHolder.onCreateViewHolderTextCell(parent);
        }

        /**
         * The listener is passed at each bind and may be null, so rows bound after the listener
         * changes get the new one.
         */
        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, MenuItem item) {
            ((UESubMenuViewHolder)holder).onBindViewHolderTextCell(item, mListener);
        }


        /**
         * The ad-slot hooks from here on return null or false or do nothing, since this list is
         * built without slots.
         */
        @Override
        public View getHuecoView(int positionInList, View huecoItem, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isHuecoLoaded(View huecoItem, View hueco) {
            return false;
        }

        @Override
        public boolean hasToRefresh(View hueco) {
            return false;
        }

        @Override
        public void reloadHueco(ViewGroup parent, View huecoContainer) {

        }

        @Override
        public void startLoadHueco(View huecoContainer, View hueco) {

        }

        @Override
        public void resumeHueco(View view) {

        }

        @Override
        public void pauseHueco(View view) {

        }
    }

    /**
     * Esto es el Listener para que en la actividad que estemos se informe que se ha pulsado
     * en algun otro item.
     */
    public interface OnSubMenuItemSelectedListener {
        void onSubMenuItemSelected(MenuItem menuItem);
    }
}
