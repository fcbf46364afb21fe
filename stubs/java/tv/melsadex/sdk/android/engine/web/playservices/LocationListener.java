// Stand-in for the Melsadex (in-read video ad) SDK internals the tree lacks: not served on Maven Central;
// the listener of a location request.
package tv.melsadex.sdk.android.engine.web.playservices;

public interface LocationListener {
    void onLocationResult(boolean success, String result);
}
