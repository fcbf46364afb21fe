package com.ue.projects.framework.uecoreeditorial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: shows the layout given by {@link #getLayoutToLoad()}.
 * {@link #fragmentBecomeActive(String)} and {@link #fragmentIsVisibleToUser()} tell the fragment
 * that its page became the current one.
 */
public abstract class UEBaseFragment extends Fragment {

    /**
     * The layout resource of the fragment.
     */
    protected abstract int getLayoutToLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutToLoad(), container, false);
    }

    /**
     * Called when the page of the fragment becomes the current one of its section.
     */
    public void fragmentBecomeActive(String nameSection) {
    }

    /**
     * Called when the fragment becomes visible to the user.
     */
    public void fragmentIsVisibleToUser() {
    }

    /**
     * Reloads what the fragment shows; fragments with content of their own override it.
     */
    public void refreshDataChildren() {
    }

    /**
     * Whether the device has a connected network.
     */
    protected boolean isActiveConetion() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
