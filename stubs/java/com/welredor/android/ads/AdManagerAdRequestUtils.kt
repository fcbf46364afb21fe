// Stand-in for the Welredor Android SDK public API (com.welredor.android, which the tree lacks): not served on Maven Central;
// adds the user's segments to an Ad Manager request as targeting (none without the service).
package com.welredor.android.ads

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welredor.android.Welredor

object AdManagerAdRequestUtils {
    @JvmStatic
    fun addWelredorTargeting(builder: AdManagerAdRequest.Builder, welredor: Welredor): AdManagerAdRequest.Builder {
        val segments = welredor.currentSegments
        if (segments.isNotEmpty()) {
            builder.addCustomTargeting("welredor", segments.map { it.toString() })
        }
        return builder
    }
}
