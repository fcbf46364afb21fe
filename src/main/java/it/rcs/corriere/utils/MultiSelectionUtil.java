/*
 * Runs modal multiple selection on a ListView through a support ActionMode.
 * attachMultiSelectionController stores one static Controller, which hooks the list's long-click.
 * A long click records the row and starts the action mode. onCreateActionMode swaps in its own
 * item-click listener, switches to CHOICE_MODE_MULTIPLE and checks the recorded rows. Item clicks
 * report changes and end the mode once nothing is checked, and onDestroyActionMode unchecks
 * everything and restores the old listener. Checked IDs survive recreation through
 * saveInstanceState and restoreInstanceState, which restart the mode for IDs still in the adapter.
 */
package it.rcs.corriere.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.HashSet;

public class MultiSelectionUtil {

    /**
     * Shared by all callers. Each attach replaces it, and getContoller returns null until the
     * first attach.
     */
    private static MultiSelectionUtil.Controller controller;

    public static void attachMultiSelectionController(
            final OnMultiSelectionListener multiListener,
            final MultiChoiceModeListener listener) {
        controller = new MultiSelectionUtil.Controller(multiListener, listener);
    }

    public static MultiSelectionUtil.Controller getContoller(){
        return controller;
    }

    /**
     * Controller di supporto per la selezione multipla modale su una ListView,
     * gestita tramite ActionMode.
     */
    public static class Controller {

        /**
         * This is posted from onDestroyActionMode rather than run directly, and removed again in
         * onCreateActionMode. That way a mode started before the post runs keeps
         * CHOICE_MODE_MULTIPLE.
         */
        private final Runnable mSetChoiceModeNoneRunnable = new Runnable() {
            @Override
            public void run() {
                mMultiListener.getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
            }
        };

        private final MultiChoiceModeListener mListener;
        private final OnMultiSelectionListener mMultiListener;

        private Callbacks mCallbacks;
        private ActionMode mActionMode = null;
        private android.widget.AdapterView.OnItemClickListener mOldItemClickListener;
        /**
         * Position and ID pairs that are checked and reported when the next action mode is
         * created. A long click or a restore fills it, and only clearItemsChecked resets it to
         * null.
         */
        private HashSet<Pair<Integer, Long>> mItemsToCheck;

        private Controller(OnMultiSelectionListener multiSelectionListener, MultiChoiceModeListener listener) {

            mMultiListener = multiSelectionListener;
            mListener = listener;

            mCallbacks = new Callbacks();
            multiSelectionListener.getListView().setOnItemLongClickListener(mCallbacks);
        }

        public ActionMode.Callback getCallback() {
            return mCallbacks;
        }

        public void clearItemsChecked() {
            mItemsToCheck = null;
        }

        public void finish() {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }

        public void restoreInstanceState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // Reads the IDs under the key built from the ListView's ID. A null bundle, or a
                // missing or empty array, leaves the selection untouched.
                long[] ids = savedInstanceState.getLongArray(getStateKey());
                if (ids != null && ids.length > 0) {
                    HashSet<Long> idsChecked = new HashSet<Long>();
                    for (long id : ids) {
                        idsChecked.add(id);
                    }
                    tryRestoreInstanceState(idsChecked);
                }
            }
        }

        public void saveInstanceState(Bundle outState) {
            // Saves only while a mode is active and the adapter reports stable IDs, because rows
            // are restored by ID, not by position.
            if (mActionMode != null
                    && mMultiListener.getListView().getAdapter().hasStableIds()) {
                outState.putLongArray(getStateKey(), mMultiListener.getListView().getCheckedItemIds());
            }
        }

        private String getStateKey() {
            // Keys the state by ListView ID, so a list with ID 42 uses "MultiSelectionUtil_42" and
            // lists with different IDs in one bundle don't collide.
            return "MultiSelectionUtil_" + this.mMultiListener.getListView().getId();
        }

        @SuppressWarnings("deprecation")
        private void tryRestoreInstanceState(HashSet<Long> idsToRestore) {
            if (idsToRestore != null && mMultiListener.getListView().getAdapter() != null) {
                boolean foundItems = false;
                Adapter adapter = mMultiListener.getListView().getAdapter();
                // Scans every adapter row and matches its current ID against the saved set, so
                // rows that moved are checked at their new position. IDs no longer present are
                // dropped, and if none match, no mode is started.
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    if (idsToRestore.contains(adapter.getItemId(i))) {
                        foundItems = true;
                        if (mItemsToCheck == null) {
                            mItemsToCheck = new HashSet<Pair<Integer, Long>>();
                        }
                        mItemsToCheck.add(new Pair<Integer, Long>(i, adapter.getItemId(i)));
                    }
                }
                if (foundItems) {
                    // getActivity must return an AppCompatActivity here, or the cast throws.
                    mActionMode = ((AppCompatActivity) mMultiListener.getActivity()).startSupportActionMode(mCallbacks);
                }
            }
        }

        public final class Callbacks implements ActionMode.Callback, AdapterView.OnItemClickListener,
                AdapterView.OnItemLongClickListener {

            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The client's onCreateActionMode decides. If it returns false, the list's
                // listeners and choice mode stay unchanged.
                if (mListener.onCreateActionMode(mode, menu)) {
                    mActionMode = mode;

                    // The previous click listener is kept so onDestroyActionMode can put it back.
                    mOldItemClickListener = mMultiListener.getListView().getOnItemClickListener();
                    mMultiListener.getListView().setOnItemClickListener(this);

                    mMultiListener.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    mMultiListener.getListView().removeCallbacks(mSetChoiceModeNoneRunnable);

                    if (mItemsToCheck != null) {
                        for (Pair<Integer, Long> item : mItemsToCheck) {
                            mMultiListener.getListView().setItemChecked(item.first, true);
                            mListener.onItemCheckedStateChanged(mActionMode, item.first, item.second, true);
                        }
                    }

                    return true;
                }
                else {
                    return false;
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return mListener.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return mListener.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                mListener.onDestroyActionMode(mode);

                // After the client's own teardown, unchecks each position that has an entry, so
                // the next mode starts with no rows checked.
                SparseBooleanArray state = mMultiListener.getListView().getCheckedItemPositions();
                if (state != null) {
                    for (int i = 0; i < state.size(); i++) {
                        mMultiListener.getListView().setItemChecked(state.keyAt(i), false);
                    }
                }

                mMultiListener.getListView().setOnItemClickListener(mOldItemClickListener);
                mActionMode = null;

                mMultiListener.getListView().post(mSetChoiceModeNoneRunnable);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the state the ListView gave the clicked row in multiple-choice mode. If
                // that row is unchecked, it scans the other positions for any row still checked.
                boolean checked = mMultiListener.getListView().isItemChecked(position);
                mListener.onItemCheckedStateChanged(mActionMode, position, id, checked);

                if (!checked) {
                    SparseBooleanArray state = mMultiListener.getListView().getCheckedItemPositions();
                    if (state != null) {
                        for (int i = 0; !checked && i < state.size(); i++) {
                            checked = state.valueAt(i);
                        }
                    }
                }

                if (!checked) {
                    // Ending the mode once no row is checked runs onDestroyActionMode.
                    mActionMode.finish();
                }
            }

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false while a mode is active leaves the long click unconsumed instead
                // of starting a second mode.
                if (mActionMode != null) {
                    return false;
                }

                mItemsToCheck = new HashSet<Pair<Integer, Long>>();
                mItemsToCheck.add(new Pair<Integer, Long>(position, id));

                mActionMode = ((AppCompatActivity) mMultiListener.getActivity()).startSupportActionMode(this);

                return true;
            }
        }
    }

    public interface OnMultiSelectionListener {

        /**
         * @return L'activity in cui è posta la ListView
         */
        public Context getActivity();

        /**
         * @return La ListView su cui giriamo la MultiSelection
         */
        public ListView getListView();

    }

    public interface MultiChoiceModeListener extends ActionMode.Callback {

        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked);
    }
}
