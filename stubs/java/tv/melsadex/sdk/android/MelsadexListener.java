// Stand-in for the Melsadex inRead SDK (tv.melsadex.*, public part the tree lacks): not served on Maven Central;
// listener of an inRead ad; every method a no-op by default.
package tv.melsadex.sdk.android;

public abstract class MelsadexListener {
    public void onAdFailedToLoad(AdFailedReason reason) {
    }

    public void onAdLoaded(float ratio) {
    }
}
