/*
 * Keeps app-wide interstitial state: loaded and shown flags plus a 30-second lock started by
 * setLocked(true). isLocked measures time since that lock and clears it once 30 seconds have
 * passed.
 */
package com.ue.projects.framework.dfplibrary.dfp.interstitial;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InterstitialDFPSingleton {

  /**
   * Zero means unlocked; otherwise the epoch milliseconds when the lock was set.
   */
  private long lastLoading = 0;

  private static InterstitialDFPSingleton INSTANCE;

  private boolean mInterstitialLoaded;

  private boolean mInterstitialShowed;

  /**
   * Created lazily on the first call; later calls return the same object.
   */
  public static InterstitialDFPSingleton getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new InterstitialDFPSingleton();
    }

    return INSTANCE;
  }

  public boolean isInterstitialLoaded() {
    return mInterstitialLoaded;
  }

  public boolean isInterstitialShowed() {
    return mInterstitialShowed;
  }

  public boolean isLocked() {
    boolean locked = false;

    if (this.lastLoading != 0) {
      long diff = Calendar.getInstance().getTimeInMillis() - this.lastLoading;
      // Truncates, so 29,999 ms gives 29 (still locked) and 30,000 ms gives 30 (unlocked).
      long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);

      if (seconds < 30) {
        locked = true;
      }
    }

    if (!locked) {
      this.lastLoading = 0;
    }

    return locked;
  }

  public void setInterstitialLoaded(boolean interstitialLoaded) {
    mInterstitialLoaded = interstitialLoaded;
  }

  public void setInterstitialShowed(boolean interstitialShowed) {
    mInterstitialShowed = interstitialShowed;
  }

  public void setLocked(boolean locked) {
    this.lastLoading = locked ? Calendar.getInstance().getTimeInMillis() : 0;
  }
}
