/*
 * Declares what an adapter offers for huecos: preload checks, starting, pausing and resuming them
 * all or per view, spotting hueco positions, building their views and hiding one.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface PublicidadAdapter<T> {

    boolean hasToPreload(final T t);

    void startLoadHuecos();
    void pauseHuecos();
    void resumeHuecos();

    void startLoadHueco(final View view, final T t);
    void pauseHueco(final View view);
    void resumeHueco(final View view);

    boolean isHueco(final Integer position);
    View getHuecoView(final int position, T t, final ViewGroup parent);

    void hideHueco(final T t, final ViewGroup parent);
}
