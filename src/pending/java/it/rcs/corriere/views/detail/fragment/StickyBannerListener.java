/*
 * Handles the sticky ad banner's load events for a NoticiaDetailFragment, reading and writing the
 * fragment's private state through static accessors. On a successful load it schedules an
 * automatic close and makes the close view end the banner on tap. A failed load does nothing.
 */
package it.rcs.corriere.views.detail.fragment;

import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;

class StickyBannerListener implements OnBannerViewListener {
    final NoticiaDetailFragment fragment;

    StickyBannerListener(final NoticiaDetailFragment noticiaDetailFragment) {
        this.fragment = noticiaDetailFragment;
    }

    @Override // com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener
    public void onBannerViewAdLoaded() {
        // Without a close view there is nothing to schedule or wire, so a load with no close view
        // sets no timer and no click listener.
        if (NoticiaDetailFragment._$$Nest$fgetmCloseStickyView(this.fragment) != null) {
            // Close the sticky banner automatically after 10 seconds, or when the user taps the close view
            NoticiaDetailFragment._$$Nest$fgetmCloseStickyView(this.fragment).postDelayed(NoticiaDetailFragment._$$Nest$fgetautoCloseStickyView(this.fragment), 10000L);
            NoticiaDetailFragment._$$Nest$fgetmCloseStickyView(this.fragment).setOnClickListener(view -> {
                // The user flag is set before the close call, so it is already true while the
                // banner closes.
                NoticiaDetailFragment._$$Nest$fputclosedByUser(this.fragment, true);
                NoticiaDetailFragment._$$Nest$mcloseStickyView(this.fragment);
            });
        }
    }

    /**
     * Failures are ignored: no timer is posted and no click listener is set.
     */
    @Override // com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener
    public void onBannerViewAdFailedToLoad(int i) {
    }
}
