package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose items are grouped into sections, each shown after a header view at its own adapter
 * position. SectionableArrayAdapter calls isTheSameSection with a null a for the first item. Its
 * getPreviousSectionPosition returns -1 when there is no earlier header.
 */
public interface SectionableAdapter<T> {

    /**
     * Check if the 2 items must be place inside the same group
     *
     * @param a
     * @param b
     * @return
     */
    boolean isTheSameSection(T a, T b);

    /**
     * Get the adapter position of the a previous section
     *
     * @param position position of the actual section
     * @return previous section
     */
    int getPreviousSectionPosition(int position);

    /**
     * Get the view of a previous section
     *
     * @param position
     * @return can return null if the previouses positions don't have any sections
     */
    View getPreviousSectionView(int position, final ViewGroup parent);

    /**
     * Check if this position is a section
     *
     * @param position of the adapter
     * @return
     */
    boolean isSection(final int position);

    /**
     * Generate the view for the section object
     *
     * @param position
     * @param section
     * @param convertView
     * @param parent
     * @return
     */
    View getSectionView(
            final int position,
            final T section,
            final View convertView,
            final ViewGroup parent
    );

    /**
     * Generate the view for the item object
     *
     * @param position
     * @param section
     * @param convertView
     * @param parent
     * @return
     */
    View getItemView(
            final int position,
            final int linkedPosition,
            final T section,
            final View convertView,
            final ViewGroup parent
    );

}
