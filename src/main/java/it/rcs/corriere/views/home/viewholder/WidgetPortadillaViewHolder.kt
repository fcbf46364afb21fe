/*
 * Shows a web page inside a home-page row by loading a CorriereNoticiaItem's link into a WebView.
 * Before loading, loadUrl enables JavaScript, DOM storage and multiple windows, and installs
 * clients that stop navigation inside the widget. Any link the page follows, or any new window it
 * requests, goes to openInWebView. That method starts CorriereWebViewActivity with the URL wrapped
 * in a MenuItem, so only the first page renders inside the row.
 */
package it.rcs.corriere.views.home.viewholder

import android.content.Intent
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity

class WidgetPortadillaViewHolder(itemView: View) :
    UEViewHolder(itemView) {

    override fun hasToPreload(): Boolean = false

    companion object {
        fun inflate(viewGroup: ViewGroup) : WidgetPortadillaViewHolder {
            return WidgetPortadillaViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.portadilla_widget_item, viewGroup, false
                )
            )
        }
        const val URL_KEY = "url"
    }


    /**
     * Only CorriereNoticiaItem carries a link here. Any other CMSItem leaves the web view as it
     * was.
     */
    fun onBind(item: CMSItem, onClickListener: NoticiaItemViewHolder.OnPortadillaViewListener) {
        if (item is CorriereNoticiaItem) {
            loadUrl(item.link)
        }
    }

    fun loadUrl(url: String?) {

        // The view lookup is nullable and every later call uses ?., so a layout without this
        // WebView makes loadUrl do nothing.
        val wv = itemView.findViewById<WebView>(R.id.portadilla_widget__wv__content)
        wv?.settings?.setJavaScriptEnabled(true)
        wv?.getSettings()?.setJavaScriptCanOpenWindowsAutomatically(true)
        wv?.getSettings()?.setAllowFileAccess(true)
        wv?.getSettings()?.setDomStorageEnabled(true)
        wv?.setScrollContainer(true)
        wv?.setHorizontalScrollBarEnabled(true)
        wv?.setVerticalScrollBarEnabled(false)
        wv?.getSettings()?.setUseWideViewPort(true)
        wv?.getSettings()?.setLoadWithOverviewMode(true)
        wv?.setWebChromeClient(WebChromeClient())
        // WebView calls onCreateWindow only when multiple windows are supported, so this setting
        // is what lets the override below run.
        wv?.getSettings()?.setSupportMultipleWindows(true)
        wv?.webChromeClient = object: WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // the link that requested the new window is opened in the app's web view instead
                val newWebView = view.handler.obtainMessage()
                // requestFocusNodeHref fills the message's data bundle with the focused link under
                // the "url" key, which is read on the next line.
                view.requestFocusNodeHref(newWebView)
                openInWebView(newWebView.data.getString("url"))
                return true
            }
        }
        wv?.webViewClient = object: WebViewClient() {
            // Returning true cancels the load in this WebView, so every navigation opens the
            // activity instead. The initial loadUrl call does not pass through this method.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                openInWebView(url)
                return true
            }
        }
        // A null url installs the settings and clients but loads nothing.
        url?.let{ wv?.loadUrl(it) }
    }

    /**
     * A null url is ignored. The cast picks the Parcelable overload of putExtra, and the activity
     * reads the MenuItem under "current_selected_item".
     */
    private fun openInWebView(url: String?){
        url?.let {
            val intent = Intent(itemView.context, CorriereWebViewActivity::class.java)
            val mi = MenuItem()
            mi.url = url
            intent.putExtra("current_selected_item", mi as Parcelable)

            itemView.context.startActivity(intent)
        }
    }

    override fun recycleHolder() {}

}
