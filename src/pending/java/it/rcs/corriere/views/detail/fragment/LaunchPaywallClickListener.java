/*
 * A click listener with no state: each click goes to a static NoticiaDetailFragment handler, which
 * receives only the clicked view.
 */
package it.rcs.corriere.views.detail.fragment;

import android.view.View;

public final class LaunchPaywallClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoticiaDetailFragment._lambda$launchPaywall$8(view);
    }
}
