package com.ue.projects.framework.uecoreeditorial;

import android.view.View;
import android.widget.ListView;

import it.rcs.corriere.R;

/**
 * Base of the list screens: shows the layout's empty-state view (id empty_state) while the list
 * has no rows, and is told when the side menu opens.
 */
public abstract class UEBaseListFragment extends UEBaseFragment implements UEMenuObserver {

    protected void setEmptyView(ListView listView, View root) {
        if (listView == null || root == null) return;
        View empty = root.findViewById(R.id.empty_state);
        if (empty != null) {
            listView.setEmptyView(empty);
        }
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }
}
