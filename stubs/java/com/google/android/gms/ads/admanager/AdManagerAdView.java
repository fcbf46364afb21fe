// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// a banner view; loading reports "no fill" to its listener, so it stays empty. It keeps each load's
// unit path and request in REQUESTS (what the stand-in received).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManagerAdView extends FrameLayout {
    /** The loads received, in order: the unit path and the request. */
    public static final List<Map.Entry<String, AdManagerAdRequest>> REQUESTS = new CopyOnWriteArrayList<>();

    private AdListener adListener;
    private AppEventListener appEventListener;
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes == null ? new AdSize[0] : adSizes.clone();
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    /** The size of the loaded ad; none is ever loaded here. */
    public AdSize getAdSize() {
        return null;
    }

    public void loadAd(AdManagerAdRequest request) {
        REQUESTS.add(new AbstractMap.SimpleImmutableEntry<>(adUnitId, request));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (ads stand-in)", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        appEventListener = null;
    }
}
