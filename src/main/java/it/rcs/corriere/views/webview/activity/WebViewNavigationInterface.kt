package it.rcs.corriere.views.webview.activity

/**
 * What a page shown in [CorriereWebViewActivity] asks the screen to open.
 */
interface WebViewNavigationInterface {
    fun onOpenPiano()
    fun onOpenLogin()
    fun onOpenExternalLink(url: String)
    fun openPodcast(url: String, isSeries: Boolean)
    fun openArticle(url: String)
}
