/*
 * Adds a check for custom-view positions to the recycler hueco contract.
 */
package com.ue.projects.framework.uecollections.adapters;

public interface PublicidadRecyclerWithCustomViewAdapter<T> extends PublicidadRecyclerAdapter<T> {

    boolean isCustomView(final Integer position);
}
