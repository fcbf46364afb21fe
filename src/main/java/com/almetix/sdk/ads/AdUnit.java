package com.almetix.sdk.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.almetix.sdk.R;
import com.almetix.sdk.f0;
import com.almetix.sdk.k3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AdUnit - Loads Ad (Advanced: Google Mobile Ads SDK)
 * Usage: <AdUnit
 *          xmlns:adunit="http://schemas.android.com/apk/res-auto"
 *          android:id="@+id/adunit"
 *          android:layout_width="match_parent"
 *          android:layout_height="wrap_content"
 *          adunit:path="/00000000/testPath"
 *          adunit:adSizes="[FLUID|300x250|320x480|300x610]"
 *          adunit:sticky="false"
 *        />
 */
public class AdUnit extends f0 {

    /**
     * Info about served ad (size, etc.)
     */
    public static class AdInfoModel {

        public AdSize getServedSize() {
            return servedSize;
        }

        /**
         * Static, so every AdInfoModel returns the same value: the last size stored by any ad
         * unit.
         */
        public static AdSize servedSize;
    }

    /**
     * Listener for ad response
     */
    public interface IAdResponseListener {

        /**
         * Called when ad was successfully loaded
         * @param info Ad info
         */
        void onAdServed(AdInfoModel info);

        /**
         * Called when ad failed to load
         * @param error Load ad error as given by Google Mobile Ads SDK
         */
        void onAdFailedToLoad(LoadAdError error);
    }

    /**
     * No attributes are read here, so path and sizes must be set in code before load().
     */
    public AdUnit(Context context) {
        super(context);
    }

    public AdUnit(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read attributes from XML
        applyAttributes(context, attrs);
    }

    /**
     * Reads and stores attributes from XML
     * @param context Context
     * @param attrs Attribute set
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdUnit, 0, 0);

        if(a.hasValue(R.styleable.AdUnit_path)) {
            setPath(a.getString(R.styleable.AdUnit_path));
        }

        if(a.hasValue(R.styleable.AdUnit_sticky)) {
            setSticky((a.getBoolean(R.styleable.AdUnit_sticky, false)));
        }

        if(a.hasValue(R.styleable.AdUnit_adSizes)) {
            String rawSizes = a.getString(R.styleable.AdUnit_adSizes);
            ArrayList<AdSize> parsedSizes = new ArrayList<AdSize>();

            // Brackets are removed anywhere in the string, then it is split on a literal pipe. For
            // example, "[FLUID|300x250]" gives "FLUID" and "300x250".
            String[] tempSizes = rawSizes.replace("[", "").replace("]", "").split("\\|");
            for(String size : tempSizes) {

                // Entries with a lowercase x are read as width x height. Anything else, including
                // an uppercase X, is matched as a named size.
                if(size.contains("x")) {

                    String[] dimensions = size.split("x");
                    try {
                        // A non-numeric side such as "300xabc", or spaces around a number, throws
                        // NumberFormatException. The entry is then logged and skipped.
                        int width = Integer.parseInt(dimensions[0]),
                            height = Integer.parseInt(dimensions[1]);
                        parsedSizes.add(new AdSize(width, height));

                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    AdSize adSize = null;

                    // Names match regardless of case. Unknown names are skipped without a log
                    // line.
                    switch(size.toUpperCase()) {
                        case "BANNER": {
                            adSize = AdSize.BANNER;
                            break;
                        }

                        case "LARGE_BANNER": {
                            adSize = AdSize.LARGE_BANNER;
                            break;
                        }

                        case "FULL_BANNER": {
                            adSize = AdSize.FULL_BANNER;
                            break;
                        }

                        case "LEADERBOARD": {
                            adSize = AdSize.LEADERBOARD;
                            break;
                        }

                        case "MEDIUM_RECTANGLE": {
                            adSize = AdSize.MEDIUM_RECTANGLE;
                            break;
                        }

                        case "SMART_BANNER": {
                            adSize = AdSize.SMART_BANNER;
                            break;
                        }

                        case "WIDE_SKYSCRAPER": {
                            adSize = AdSize.WIDE_SKYSCRAPER;
                            break;
                        }

                        case "FLUID": {
                            adSize = AdSize.FLUID;
                            break;
                        }

                        case "INVALID": {
                            adSize = AdSize.INVALID;
                            break;
                        }

                        default: {
                            break;
                        }
                    }

                    if(adSize != null) {
                        parsedSizes.add(adSize);
                    }
                }
            }

            // If no entry is valid, an empty array is still passed, which adds nothing.
            AdSize[] sizes = new AdSize[parsedSizes.size()];
            sizes = parsedSizes.toArray(sizes);

            addSize(sizes);
        }

        // Read after path, sticky and sizes so load() sees them. A failed load is logged and does
        // not stop the view from being created.
        if(a.hasValue(R.styleable.AdUnit_autostart)) {
            if(a.getBoolean(R.styleable.AdUnit_autostart, false)) {
                try {
                    load();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Must run after every read, including the autostart load above, to return the TypedArray.
        a.recycle();
    }

    /**
     * Adds multiple ad sizes to ad sizes list
     * @param sizes AdSize[] array of sizes
     */
    public void addSize(AdSize[] sizes) {
        // When the list is empty, all sizes are added at once, and duplicates inside sizes are
        // kept.
        if(f.m.size() == 0) {
            Collections.addAll(f.m, sizes);

        } else {
            for(int s = 0 ; s < sizes.length ; s++) {

                boolean exists = false;
                for(int m = 0; m < f.m.size(); m++) {
                    // Matching uses AdSize.equals. Each accepted size is appended before the next
                    // is checked, so duplicates inside sizes are skipped on this path.
                    if(f.m.get(m).equals(sizes[s])) {
                        exists = true;
                        break;
                    }
                }
                if(!exists) f.m.add(sizes[s]);
            }
        }
    }

    /**
     * Adds single ad size to ad sizes list
     * @param size AdSize
     */
    public void addSize(AdSize size) {
        // Adds size only if no equal AdSize is present, keeping first-insertion order.
        if(f.m.size() != 0) {
            boolean exists = false;
            for(int s = 0 ; s < f.m.size() ; s++) {
                if(f.m.get(s).equals(size)) {
                    exists = true;
                    break;
                }
            }
            if(!exists) f.m.add(size);
        } else {
            f.m.add(size);
        }
    }

    /**
     * Returns custom targeting
     * @return Map
     */
    public Map<String, List<String>> getCustomTarget() {
        return f.n;
    }

    /**
     * Returns path
     * @return String
     */
    public String getPath() {
        return f.k;
    }

    /**
     * Returns ad sizes
     * @return AdSize[]
     */
    public AdSize[] getSizes() {
        return f.b();
    }

    /**
     * Returns sticky flag
     * @return boolean
     */
    public boolean isSticky() {
        return f.o;
    }

    /**
     * Loads ad
     */
    public void load() {
        try {
            // Refuses to load with no sizes or when k3.a rejects the path. The checked Exception
            // is rethrown undeclared to the caller.
            if(f.b().length < 1 || k3.a(f.k)) {
                throw new Exception("Ad unit load failed. Please check the provided values for path and sizes.");
            }

            super.a();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets ad response listener
     * @param callback IAdResponseListener
     */
    public void setAdResponseListener(IAdResponseListener callback) {
        f.p = callback;
    }

    /**
     * Sets custom targeting
     * @param target Map
     */
    public void setCustomTarget(Map<String, List<String>> target) {
        // Stores the caller's map itself. getCustomTarget() returns that same map, so changes on
        // either side are shared.
        f.n = target;
    }

    /**
     * Sets path
     * @param path String
     */
    public void setPath(String path) {
        f.k = path;
    }


    /**
     * Sets pre-bid request listener
     * @param callback PreBid.IRequestListener
     */
    public void setPreBidRequestListener(PreBid.IRequestListener callback) {
        f.q = callback;
    }

    /**
     * Sets sticky flag
     * @param sticky boolean
     */
    public void setSticky(boolean sticky) {
        f.o = sticky;
    }

    /**
     * Unloads ad
     */
    public void unload() {
        super.b();
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
