/*
 * Concrete MenuFragment that supplies a layout resource for each row type, marks the menu as
 * navigable and provides no top header view.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.view.View;

import it.rcs.corriere.R;

public class UEMenuSampleFragment extends MenuFragment {

    @Override
    protected boolean isMenuNavigable() {
        return true;
    }

    @Override
    public int getHeaderResource() {
        return R.layout.menu_header_item;
    }

    @Override
    public int getHeader2Resource() {
        return R.layout.menu_header2_item;
    }

    /**
     * Highlighted rows reuse the normal row layout, so the two look the same.
     */
    @Override
    public int getHighlightResource() {
        return R.layout.menu_normal_item;
    }

    @Override
    public int getNormalResource() {
        return R.layout.menu_normal_item;
    }

    @Override
    public int getSeparatorResource() {
        return R.layout.menu_separator_item;
    }

    @Override
    public int getNivel2Resource() {
        return R.layout.ue_submenu_item;
    }

    @Override
    public int getSpecialViewResource() {
        return R.layout.menu_special_item;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_menu;
    }

    @Override
    public View getTopHeaderView() {
        return null;
    }
}
