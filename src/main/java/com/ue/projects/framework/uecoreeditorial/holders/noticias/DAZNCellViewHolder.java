/*
 * Shows an embedded video player inside a WebView in a list cell. The static factory inflates the
 * cell layout, and the constructor caches the WebView and a notice layout. Each bind sets up the
 * WebView for scripts, storage and cookies, and attaches a chrome client wired to the fullscreen
 * listener. It then loads either the element's URL or a small generated HTML page that pulls in
 * the player script. The notice layout is shown only when the holder was built with the isNotAds
 * flag.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

import it.rcs.corriere.R;

@SuppressLint("SetJavaScriptEnabled")
public class DAZNCellViewHolder extends UEViewHolder
{
	protected WebView mWebview;
	protected ImageView image;
	protected ImageView play;
	private LinearLayout customViewContainer;
	private LinearLayout notificacion_marcapro;
	private UEVideoFullscreenListener mOnVideoFullscreenListener;
	private UEWebChromeClient mWebChromeClient;
	/**
	 * Set once at construction and read on every bind to decide whether the notice layout is
	 * shown.
	 */
	private boolean mIsNotAds = false;

	public DAZNCellViewHolder(View itemView, boolean isNotAds)
	{
		super(itemView);
		this.mIsNotAds = isNotAds;
		this.mWebview = itemView.findViewById(R.id.ue_cms_item_mediapro_webview);
		customViewContainer = itemView.findViewById(R.id.custom_view_container);
		this.notificacion_marcapro = (LinearLayout) itemView.findViewById(R.id.mediapro_notif_layout);

	}

	/**
	 * Inflates without attaching to the parent, because the RecyclerView attaches the holder's
	 * view itself.
	 */
	public static RecyclerView.ViewHolder onCreateViewHolderDAZNCell(ViewGroup parent, boolean isNotAds)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View view = inflater.inflate(R.layout.ue_cell_mediapro, parent, false);
		return new DAZNCellViewHolder(view, isNotAds);
	}

	public void onBindViewHolderDAZNCell(ElementDazn mediaproElement, UEVideoFullscreenListener onVideoFullscreenListener)
	{
		String url = mediaproElement.getUrl();

		// The notice is hidden first, so the early return for a missing WebView leaves it hidden.
		notificacion_marcapro.setVisibility(View.GONE);

		if(mWebview != null)
		{
			mWebview.setVisibility(View.VISIBLE);
		}
		else
		{
			return;
		}

		// The settings are reapplied on every bind because a recycled holder keeps its WebView.
		// The player page needs JavaScript and DOM storage to run.
		mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mWebview.getSettings().setSafeBrowsingEnabled(false);
        }
		// The two cookie-acceptance calls act on the process-wide CookieManager, so they also
		// affect other WebViews in the app.
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		CookieManager.getInstance().acceptThirdPartyCookies(mWebview);
		// getContext() must be an Activity here, otherwise the cast throws ClassCastException.
		mWebChromeClient = new UEWebChromeClient((Activity) getContext(), onVideoFullscreenListener);
		mWebview.setWebChromeClient(mWebChromeClient);

		notificacion_marcapro.setVisibility(mIsNotAds ? View.VISIBLE : View.GONE);

		// A null or empty video id loads nothing on this bind.
		if (!TextUtils.isEmpty(mediaproElement.getVideoId()))
		{
			// An id starting with "http" causes the element's getUrl() to be loaded, not the id
			// itself.
			if(mediaproElement.getVideoId().startsWith("http"))
			{
				mWebview.loadUrl(url);
			}
			else
			{
				// Example: video id "abc" with player id "p1" gives the fragment "#abc.p1" on the
				// script URL. Without a player id it is just "#abc".
				String videoId = mediaproElement.getVideoId();
				if (!TextUtils.isEmpty(mediaproElement.getPlayerId()))
				{
					videoId += "." + mediaproElement.getPlayerId();
				}

				String url2 = "//player.daznservices.com/player.js#" + videoId;
				String dazn = getDaznContentFromUrl(url2);
				// The base URL gives the protocol-relative script src a scheme and an origin to
				// resolve against.
				mWebview.loadDataWithBaseURL("http://player.daznservices.com", dazn, "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * Wraps the URL in a minimal page holding one async script tag. htmlEncode escapes quotes and
	 * ampersands, so the URL cannot close the src attribute early.
	 */
	static public String getDaznContentFromUrl(String url)
	{
		return "<html><body><script src=\"" + TextUtils.htmlEncode(url) + "\" async></script></body></html>";
	}

	@Override
	public void recycleHolder()
	{

	}

	@Override
	public boolean hasToPreload()
	{
		return false;
	}
}
