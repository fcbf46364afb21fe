// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the settings an ad unit holds (path, sizes, targeting, sticky flag, listeners).
package com.almetix.sdk;

import com.almetix.sdk.ads.AdUnit;
import com.almetix.sdk.ads.PreBid;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUnitSettings {
    public String k;
    public final List<AdSize> m = new ArrayList<>();
    public Map<String, List<String>> n = new HashMap<>();
    public boolean o;
    public AdUnit.IAdResponseListener p;
    public PreBid.IRequestListener q;

    public AdSize[] b() {
        return m.toArray(new AdSize[0]);
    }
}
