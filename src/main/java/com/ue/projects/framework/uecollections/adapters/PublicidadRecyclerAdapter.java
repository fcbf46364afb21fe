/*
 * Declares what a RecyclerView adapter offers for huecos: refresh and preload checks, visibility
 * updates from the first visible item, starting, pausing and resuming them all or per view, load
 * checks, and reloading, building and hiding one.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface PublicidadRecyclerAdapter<T> {

    boolean hasToRefresh(final T t);

    boolean hasToPreload(final T t);

    void updateHuecosVisibility(RecyclerView recyclerView, int firstVisibleItem);

    void startLoadHuecos();
    void pauseHuecos();
    void resumeHuecos();
    boolean isHuecoLoaded(final View view, final T t);

    void startLoadHueco(final View view, final T t);
    void pauseHueco(final View view);
    void resumeHueco(final View view);

    void reloadHueco(final ViewGroup parent, final T t);


    boolean isHueco(final Integer position);
    View getHuecoView(final int position, T t, final ViewGroup parent);

    void hideHueco(final T t, final ViewGroup parent);

}
