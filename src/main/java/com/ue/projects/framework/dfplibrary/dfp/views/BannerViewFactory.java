/*
 * Picks the banner implementation for an ad item: the two static item ids give a StaticAdsView,
 * and any other item, including null, gives a BannerDFPView.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class BannerViewFactory {

	public static final BannerView newInstance(Context c, UEAdItem item){
		
		boolean isStaticAd = item != null && (TextUtils.equals(item.getId(), "static_no_dfp_list") || TextUtils.equals(item.getId(), "static_no_dfp_detail"));
		return isStaticAd ? new StaticAdsView(c) : new BannerDFPView(c);
	}
}
