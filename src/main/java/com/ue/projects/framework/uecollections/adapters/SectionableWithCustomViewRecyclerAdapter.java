package com.ue.projects.framework.uecollections.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A sectioned recycler adapter that also shows custom views (of type S) at given positions.
 *
 * @param <T> Type of the list items.
 * @param <S> Type of the custom views.
 */
public interface SectionableWithCustomViewRecyclerAdapter<T, S> extends SectionableRecyclerAdapter<T> {

    /**
     * Whether two consecutive entries, either of which may be a custom view, belong to the same
     * section.
     */
    boolean isTheSameSectionCustomView(final Object o1, final Object o2);

    RecyclerView.ViewHolder onCreateViewHolderCustomView(final ViewGroup parent);

    void onBindViewHolderCustomView(final RecyclerView.ViewHolder holder, final int position, final S o);
}
