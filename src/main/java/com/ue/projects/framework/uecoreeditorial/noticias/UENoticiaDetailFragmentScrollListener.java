/*
 * Adapts View scroll events to a static method on the fragment, forwarding the view and its four
 * scroll coordinates unchanged, along with the fragment given at construction.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.view.View;

final class UENoticiaDetailFragmentScrollListener implements View.OnScrollChangeListener {
    private final UENoticiaDetailFragment fragment;

    UENoticiaDetailFragmentScrollListener(UENoticiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        UENoticiaDetailFragment.forwardScrollChange(this.fragment, v, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
