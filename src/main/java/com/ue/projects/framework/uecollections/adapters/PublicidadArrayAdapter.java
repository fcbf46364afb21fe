/*
 * Array adapter that places hueco views at set adapter positions among the items and pushes the
 * items around them. updateLinkedPositions turns the list of hueco positions into a map from each
 * remaining adapter position to an index in items, and getCount, getItem, getItemViewType and
 * getView read that map and list. Hueco views are built once through getHuecoView and cached by
 * position; pauseHuecos and resumeHuecos walk that cache. Every item or hueco change rebuilds the
 * map before notifyDataSetChanged.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PublicidadArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Built hueco views by adapter position, in creation order; pauseHuecos and resumeHuecos reach
     * only views already created by getView.
     */
    private final Map<Integer, View> huecosPositions = new LinkedHashMap<>();
    private final SparseIntArray itemPositions = new SparseIntArray();
    /**
     * Hueco positions exactly as given, with order and duplicates kept; getCount depends on that
     * order.
     */
    private final ArrayList<Integer> huecosPositionSequence = new ArrayList<>();
    private final List<T> items;
    private int viewTypeCount;
    protected LayoutInflater inflater;

    public PublicidadArrayAdapter(final Context context, final int textViewResourceId, final List<T> objects, final Integer... posicionHuecos) {
        super(context, textViewResourceId);
        // The list passed in is stored, not copied, and ArrayAdapter's own list stays empty
        // because super gets no objects; the overrides below all work on items.
        items = objects == null ? new ArrayList<>() : objects;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateHuecosCache(posicionHuecos);
    }

    /**
     * A call with no positions resolves to the two-argument constructor, since non-varargs
     * overloads win, so it still gets a hueco at 0; an explicit empty Integer[] gives none.
     */
    public PublicidadArrayAdapter(final Context context, final int textViewResourceId, final Integer... posicionHuecos) {
        super(context, textViewResourceId);
        items = new ArrayList<>();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateHuecosCache(posicionHuecos);
    }

    public PublicidadArrayAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
        items = new ArrayList<>();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateHuecosCache();
    }

    public PublicidadArrayAdapter(final Context context, final int textViewResourceId, final List<T> objects) {
        super(context, textViewResourceId);
        items = objects == null ? new ArrayList<>() : objects;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateHuecosCache();
    }

    public final void pauseHuecos() {
        for (View ad : huecosPositions.values()) {
            pauseHueco(ad);
        }
    }

    public final void resumeHuecos() {
        for (View ad : huecosPositions.values()) {
            resumeHueco(ad);
        }
    }

    public final void setHuecosPosition(Integer... positions) {
        updateHuecosCache(positions);
        notifyDataSetChanged();
    }

    /**
     * With no positions, a single hueco at position 0 is set. The constructors without hueco
     * positions call this.
     */
    private void updateHuecosCache() {
        synchronized (this) {
            updateHuecosCache(0);
        }
    }

    private void updateHuecosCache(Integer... positions) {
        synchronized (this) {
            huecosPositions.clear();
            huecosPositionSequence.clear();

            // The last type, viewTypeCount - 1, is kept for huecos: with the default customization
            // of 1, items use 0 and huecos 1. This runs from the constructors, before a subclass's
            // own fields are set, so an override must not rely on them.
            viewTypeCount = getViewTypeCountCustomization() + 1;

            if (positions != null) {
                huecosPositionSequence.addAll(Arrays.asList(positions));
            }

            updateLinkedPositions();
        }
    }

    private void updateLinkedPositions() {
        synchronized (this) {
            // Example: huecos {0, 3} and four items give 1→0, 2→1, 4→2, 5→3; the loop stops once
            // every item has a position.
            int size = items.size();

            itemPositions.clear();

            // Adapter positions taken by huecos are skipped
            for (int position = 0, index = 0; index < size; position++) {
                if (isHueco(position)) {
                    continue;
                }

                itemPositions.put(position, index);
                index++;
            }
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public final int getCount() {
        synchronized (this) {
            // A hueco counts only if it lies within the items plus the huecos already counted,
            // checked in stored order. With two items, {0, 3} counts both (0 ≤ 2, then 3 ≤ 3) for
            // a count of 4, while {3, 0} counts only 0 (3 > 2) for 3.
            int huecosCount = 0;
            for (Integer huecoPosition: huecosPositionSequence) {
                if (huecoPosition <= itemPositions.size() + huecosCount) {
                    huecosCount++;
                }

            }

            return itemPositions.size() + huecosCount;
        }
    }

    @Override
    public final T getItem(final int position) {
        synchronized (this) {
            if (!isHueco(position)) {
                int index = getLinkedPosition(position);

                return items.get(index);
            }
        }

        return null;
    }

    public boolean isHueco(final Integer position) {
        synchronized (this) {
            return huecosPositionSequence.contains(position);
        }
    }

    public int getPreviousHuecoPosition(int position) {
        // Returns the position itself when it is a hueco past the first entry; otherwise it
        // returns the last hueco at or before it, met before a larger one in stored order, or -1.
        // With {0, 3, 7}, 5 and 3 give 3 and 0 gives 0; with {3, 7}, 1 gives -1.
        int indexOf = huecosPositionSequence.indexOf(position);
        if (indexOf > 0) {
            return huecosPositionSequence.get(indexOf);
        }
        int previousesPosition = -1;

        for (Integer huecoPosition : huecosPositionSequence) {
            if (huecoPosition > position) {
                break;
            }

            previousesPosition = huecoPosition;
        }

        return previousesPosition;
    }

    /**
     * convert a position with huecos included to a position without them
     *
     * @param position
     * @return the position recalculated without the huecos positions
     */
    public Integer getLinkedPosition(final int position) {
        // SparseIntArray.get returns 0 for a key it lacks, so hueco and out-of-range positions map
        // to index 0.
        return itemPositions.get(position);
    }

    public int getItemViewTypeCustomization(final int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(final int position) {
        // getItemViewTypeCustomization must stay below viewTypeCount - 1, the huecos' type, since
        // a list view only accepts types under getViewTypeCount.
        return isHueco(position) ?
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
        if (isHueco(position)) {
            // convertView is never used for huecos; a cached view is returned as is.
            View huecoView = huecosPositions.get(position);

            if (huecoView != null) {
                return huecoView;
            }

            View view = getHuecoView(position, parent);
            huecosPositions.put(position, view);

            return view;
        }

        return getItemView(
                position,
                itemPositions.get(position),
                items.get(itemPositions.get(position)),
                convertView, parent
        );
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // Item changes keep hueco positions and cached hueco views and only rebuild the
        // position-to-index map.
        items.addAll(collection);
        updateLinkedPositions();
        notifyDataSetChanged();
    }

    @Override
    public void add(T object) {
        items.add(object);
        updateLinkedPositions();
        notifyDataSetChanged();
    }

    @Override
    public void addAll(T... items) {
        Collections.addAll(this.items, items);
        updateLinkedPositions();
        notifyDataSetChanged();
    }

    @Override
    public void remove(T object) {
        items.remove(object);
        updateLinkedPositions();
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        updateLinkedPositions();
        notifyDataSetChanged();
    }

    public void hideHueco(final Integer position, ViewGroup parent) {
        // Runs later on the parent's message queue. position is an Integer, so remove(Object)
        // drops the first entry equal to it, not the entry at that index; items after the hueco
        // then move up one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                huecosPositions.remove(position);
                huecosPositionSequence.remove(position);

                updateLinkedPositions();
                notifyDataSetChanged();
            }
        });
    }

    public abstract void pauseHueco(final View ads);
    public abstract void resumeHueco(final View ads);
    public abstract View getHuecoView(final int position, final ViewGroup parent);

    public abstract View getItemView(
            final int position,
            final int linkedPosition,
            final T t,
            final View convertView,
            final ViewGroup parent
    );
}
