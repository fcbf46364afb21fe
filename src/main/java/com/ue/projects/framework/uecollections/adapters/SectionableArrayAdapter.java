/*
 * Array adapter that groups consecutive items into sections and gives each group a header position
 * before it. updateSectionCache walks items in order and asks isTheSameSection whether each item
 * belongs with the one before it. On a change it records a header at the current adapter position
 * and pushes the item one place down, filling sectionPositions, sectionPositionsSequence and
 * itemPositions. getCount, getItem, getItemViewType and getView read these maps, and every add,
 * remove or clear rebuilds them before notifyDataSetChanged.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This array adapter has the posibility to group the items in sections
 */
public abstract class SectionableArrayAdapter<T> extends ArrayAdapter<T>
        implements SectionableAdapter<T> {

    /**
     * Each header's adapter position mapped to the item that opened its section.
     */
    protected final Map<Integer, T> sectionPositions = new LinkedHashMap<>();
    /**
     * The key of this map is the position of the view in the listview adapter.
     * The value is the position of the item in the arraylist list adapter
     */
    protected final SparseIntArray itemPositions= new SparseIntArray();
    /**
     * Header positions in ascending order, as the rebuild adds them.
     */
    protected final ArrayList<Integer> sectionPositionsSequence = new ArrayList<>();
    protected List<T> items;
    protected int viewTypeCount;


    public SectionableArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

        init(null);
    }

    public SectionableArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId);

        init(objects);
    }

    /**
     * The given list is stored as is, not copied, and ArrayAdapter's own list stays empty because
     * super gets no objects.
     */
    protected void init(List<T> posts) {
        this.items = posts == null ? new ArrayList<T>() : posts;

        updateSectionCache();
    }

    /**
     * Update the cache data reference to sections. According to the array list position
     */
    protected void updateSectionCache() {
        synchronized (this) {
            sectionPositions.clear();
            itemPositions.clear();
            sectionPositionsSequence.clear();

            int size = items.size();

            // The last view type is kept for headers: with the default customization of 1, items
            // use 0 and headers 1.
            viewTypeCount = getViewTypeCountCustomization() + 1;

            for (int section = 0, position = 0; section < size; section++, position++) {
                T sectionItem = items.get(section);

                // The first item is compared with null, so isTheSameSection must accept a null
                // first argument; a false result puts a header at position 0.
                T previousSectionItem = section - 1 >= 0 && section - 1 < items.size() ?
                            items.get(section - 1) :
                            null;

                // Example: A1, A2, B1 in sections A and B give headers at 0 (A1) and 3 (B1) and
                // items 1→0, 2→1, 4→2, for a count of 5.
                if (!isTheSameSection(previousSectionItem, sectionItem)) {
                    sectionPositions.put(position, sectionItem);
                    sectionPositionsSequence.add(position);
                    // Update the position pointer
                    position++;
                }

                itemPositions.put(position, section);
            }
        }
    }

    @Override
    public final int getCount() {
        synchronized (this) {
            return sectionPositions.size() + getCountCustomization();
        }
    }

    /**
     * Returning more than itemPositions.size() adds trailing positions with no linked item, which
     * getView serves through getItemView with -1 and null; returning less drops trailing
     * positions.
     */
    public int getCountCustomization() {
        synchronized (this) {
            return itemPositions.size();
        }
    }

    @Override
    public final T getItem(final int position) {
        synchronized (this) {
            // A position without a linked item (see getCountCustomization) has no item either.
            if (!isSection(position) && itemPositions.get(position, -1) != -1) {
                int index = getLinkedPosition(position);

                return items.get(index);
            }
        }

        return null;
    }

    @Override
    public boolean isSection(final int position) {
        synchronized (this) {
            return sectionPositions.containsKey(position);
        }
    }

    @Override
    public View getPreviousSectionView(int position, ViewGroup parent) {
        // Builds a fresh header view on each call, with no convertView, for the header at or
        // before position, or returns null if there is none.
        int previousSectionPosition = getPreviousSectionPosition(position);

        if (previousSectionPosition < 0) {
            return null;
        }

        T section = sectionPositions.get(previousSectionPosition);

        if (section == null) {
            return null;
        }

        return getSectionView(previousSectionPosition, section, null, parent);
    }

    @Override
    public int getPreviousSectionPosition(int position) {
        // The sequence is ascending, so this gives the header at or before position, or -1. With
        // headers at 0 and 3, 2 gives 0, and 3 and 4 give 3.
        int indexOf = sectionPositionsSequence.indexOf(position);
        if (indexOf > 0) {
            return sectionPositionsSequence.get(indexOf);
        }
        int previousesPosition = -1;

        for (Integer sectionPosition : sectionPositionsSequence) {
            if (sectionPosition > position) {
                break;
            }

            previousesPosition = sectionPosition;
        }

        return previousesPosition;
    }

    /**
     * convert a position with sections included to a position without them
     *
     * @param position
     * @return the position recalculated without the sections positions
     */
    protected Integer getLinkedPosition(final int position) {
        // SparseIntArray.get gives 0 for a missing key, so header positions map to index 0 here;
        // getItem and getView check with a -1 default first.
        return itemPositions.get(position);
    }

    public int getItemViewTypeCustomization(final int position) {
        return 0;
    }

    @Override
    public int getItemViewType(final int position) {
        return isSection(position) ?
                viewTypeCount - 1 :
                getItemViewTypeCustomization(position);
    }

    public int getViewTypeCountCustomization() {
        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        if (isSection(position)) {
            // Headers get convertView too; a list view recycles per view type, so only header
            // views come back here.
            return getSectionView(
                    position,
                    sectionPositions.get(position),
                    convertView,
                    parent
            );
        } else {
            if (itemPositions.get(position, -1) != -1) {
                return getItemView(
                        position,
                        itemPositions.get(position),
                        items.get(itemPositions.get(position)),
                        convertView,
                        parent
                );
            } else {
                // Position without a linked item
                return getItemView(
                        position,
                        -1,
                        null,
                        convertView,
                        parent
                );
            }
        }
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // Every change to items rebuilds the section caches from scratch, so headers move with the
        // items.
        items.addAll(collection);
        updateSectionCache();
        notifyDataSetChanged();
    }

    @Override
    public void add(T object) {
        items.add(object);
        updateSectionCache();
        notifyDataSetChanged();
    }

    @Override
    public void addAll(T... items) {
        Collections.addAll(this.items, items);
        updateSectionCache();
        notifyDataSetChanged();
    }

    @Override
    public void remove(T object) {
        items.remove(object);
        updateSectionCache();
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        updateSectionCache();
        notifyDataSetChanged();
    }

    public abstract View getItemView(
            final int position,
            final int linkedPosition,
            final T item,
            final View convertView,
            final ViewGroup parent);
}
