/*
 * Turns two signals into one hook, fragmentIsVisibleToUser, for subclasses to override. It fires
 * when the visibility hint changes from false to true, and again on resume after a pause if the
 * hint is still true. isBackground records that a pause happened, and wasVisibleToUser keeps the
 * previous hint so that repeated true hints fire only once.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class UEDeportivosBaseFragment extends Fragment {

    protected boolean isBackground;
    protected boolean wasVisibleToUser = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackground) {
            if (getUserVisibleHint()) {
                fragmentIsVisibleToUser();
            }
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!wasVisibleToUser && isVisibleToUser) {
            fragmentIsVisibleToUser();
        }
        wasVisibleToUser = isVisibleToUser;
    }

    public void fragmentIsVisibleToUser() {
        // Do nothing, delegate to concrete implementations.
    }
}
