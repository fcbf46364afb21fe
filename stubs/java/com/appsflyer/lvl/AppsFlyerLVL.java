// Stand-in for AppsFlyer's licence-verification client (com.appsflyer:lvl), which the AppsFlyer SDK
// calls and Maven Central here does not serve: a licence check that always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check refused: no licensing service"));
    }
}
