/*
 * Shows a banner as a web page in a fixed 320 by 50 dp WebView and opens a destination URL when it
 * is tapped. loadAd uses the item's ad unit id as the page URL and getUrlAds as the tap
 * destination. It creates the WebView on first use and reloads only when the URL differs from the
 * page already shown. The WebViewClient reports results through the same OnBannerViewListener
 * callbacks as the Ad Manager banner. mLoadFailed keeps a page that hit an error from also being
 * reported as loaded.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.welredor.android.Welredor;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class StaticAdsView extends RelativeLayout implements BannerView {

	/**
	 * Passed as the code to onBannerViewAdFailedToLoad for every WebView error, since the WebView
	 * gives no Ad Manager error code.
	 */
	public static final int ERROR_WEB_VIEW = -1;

	private WebView mWebView;
	private OnBannerViewListener mListener;
	private boolean isLoaded = false;
	/**
	 * Set by onReceivedError and cleared before each new loadUrl. onPageFinished still fires after
	 * an error, so this flag stops a failed page from being reported as loaded.
	 */
	private boolean mLoadFailed = false;

	private String urlDestino;
	private String urlImagen;

	/**
	 * Banner size in dp, converted to pixels in setViewParams.
	 */
	private int widthInDp = 320;
	private int heightInDp = 50;

	public StaticAdsView(Context context) {
		super(context);
	}

	public StaticAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StaticAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline. At 480 dpi the factor is 3, so 320 dp
	 * becomes 960 px and 50 dp becomes 150 px.
	 */
	public static int convertDpToPixel(float dp, Context context){
	    return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Load ad
	 */
	public void loadAd(final UEAdItem adItem, boolean isAmazonPMPId) throws IllegalStateException{
		loadAd(adItem, isAmazonPMPId, null);
	}

	@Override
	public void loadAd(UEAdItem ueAdItem, boolean isAmazonPMPId, Welredor welredor) throws IllegalStateException {
		// Both checks throw before any view work. A missing destination fails even when the ad
		// unit id is present.
		if(ueAdItem == null || ueAdItem.getAdUnitId() == null){
			throw new IllegalStateException("AdUnitId not set");
		}

		urlDestino = ueAdItem.getUrlAds();

		if(TextUtils.isEmpty(urlDestino)){
			throw new IllegalStateException("url_destino from static_no_dfp not set");
		}

		urlImagen = ueAdItem.getAdUnitId();

		if(mWebView == null) {
			createNewWebAdView();
		}

		if(mWebView != null) {
			// A repeated loadAd with the same page URL leaves the current page and its load state
			// as they are.
			if (!urlImagen.equals(mWebView.getUrl())) {
				mLoadFailed = false;
				mWebView.loadUrl(urlImagen);
			}

			// The listener reads the urlDestino field when the tap happens, so it opens the
			// destination from the latest loadAd. Events other than ACTION_UP return false and go
			// on to the WebView.
			mWebView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlDestino)));
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Replaces any previous WebView with a fresh one that fills the fixed banner size. Wide
	 * viewport is on and zoom controls are off.
	 */
	private void createNewWebAdView() {
		if(getContext() != null){
			if(mWebView != null) {
				mWebView.destroy();
			}
			removeAllViews();
			mWebView = new WebView(getContext());
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(false);
			isLoaded = false;
			addView(mWebView);
			setViewParams();
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);
					isLoaded = false;
					mLoadFailed = true;
					if(mListener != null) {
						mListener.onBannerViewAdFailedToLoad(ERROR_WEB_VIEW);
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (mLoadFailed) {
						return;
					}
					isLoaded = true;
					if(mListener != null) {
						mListener.onBannerViewAdLoaded();
					}
				}
			});
		}
	}

	private void setViewParams(){
		ViewGroup.LayoutParams adPublisherParams = mWebView.getLayoutParams();
		if(adPublisherParams != null && adPublisherParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adPublisherParams;
			layoutParams.width = convertDpToPixel(widthInDp, getContext());
			layoutParams.height = convertDpToPixel(heightInDp, getContext());
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.alignWithParent = true;
		}
	}

	@Override
	public void destroy() {
		if(mWebView != null){
			mWebView.destroy();
			isLoaded = false;
		}
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	@Override
	public void setOnBannerViewListener(OnBannerViewListener listener) {
		mListener = listener;
	}

	/**
	 * No-op; the WebView keeps running while the host is paused.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}
}
