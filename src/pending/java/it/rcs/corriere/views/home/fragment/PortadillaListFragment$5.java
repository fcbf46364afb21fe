/*
 * Listens for the fragment's fixed bottom banner. A load failure is only logged, with the error
 * code. On a successful load the sticky banner layout slides by HEIGHT times MULTIPLY over
 * DURATION, the fragment's auto-close runnable is scheduled for ten seconds later, and a tap on
 * the close view marks the banner as closed by the user and closes it. Fragment fields are read
 * through static accessors of the fragment.
 */
package it.rcs.corriere.views.home.fragment;

import android.util.Log;
import android.view.View;

import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;

import it.rcs.corriere.utils.widgets.BottomConstraintNavigationBehavior;

class PortadillaListFragment$5 implements OnBannerViewListener {
   // $FF: synthetic field
   final PortadillaListFragment this$0;

   PortadillaListFragment$5(final PortadillaListFragment this$0) {
      this.this$0 = this$0;
   }

   public void onBannerViewAdFailedToLoad(int reason) {
      StringBuilder message = new StringBuilder();
      message.append("onBannerViewAdFailedToLoad: bottom fixed - error code ");
      message.append(reason);
      Log.d("UECMSListFragment", message.toString());
   }

   public void onBannerViewAdLoaded() {
      // Each accessor call reads the fragment field again, and the null checks skip a step when
      // that view is absent.
      if (PortadillaListFragment._$$Nest$fgetmBannerStickyLay(this.this$0) != null) {
         PortadillaListFragment._$$Nest$fgetmBannerStickyLay(this.this$0).clearAnimation();
         // Any running view Animation is cleared first, then the layout animates its translationY
         // to the product of the two constants.
         PortadillaListFragment._$$Nest$fgetmBannerStickyLay(this.this$0).animate().translationY(
            BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.HEIGHT
               * BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.MULTIPLY
         ).setDuration(
            (long)BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.DURATION
         );
      }

      if (PortadillaListFragment._$$Nest$fgetmCloseStickyView(this.this$0) != null) {
         // 10000 milliseconds is ten seconds after the ad loaded.
         PortadillaListFragment._$$Nest$fgetmCloseStickyView(this.this$0)
            .postDelayed(PortadillaListFragment._$$Nest$fgetautoCloseStickyView(this.this$0), 10000L);
         PortadillaListFragment._$$Nest$fgetmCloseStickyView(this.this$0).setOnClickListener((View v) -> {
            // The closed-by-user flag is set before the close routine runs.
            PortadillaListFragment._$$Nest$fputclosedByUser(this.this$0, true);
            PortadillaListFragment._$$Nest$mcloseStickyView(this.this$0);
         });
      }

   }
}
