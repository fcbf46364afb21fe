package it.rcs.corriere.core.adv.gam

import com.google.android.gms.ads.admanager.AdManagerAdView
import it.rcs.corriere.core.adv.api.DisplayAdHandle

/**
 * Cast interno per accedere all'[AdManagerAdView] di un handle che deve essere
 * un `DefaultDisplayAdHandle`; fallisce altrimenti.
 */
internal fun DisplayAdHandle.requireAdView(): AdManagerAdView {
    // Any other DisplayAdHandle implementation throws ClassCastException here.
    return (this as DefaultDisplayAdHandle).adView
}
