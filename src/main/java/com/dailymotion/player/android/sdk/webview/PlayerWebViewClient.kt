/*
 * Watches the player WebView's page and resource events. Most callbacks only write debug logs
 * tagged with debugTag. Link navigations are handed to an external app through an ACTION_VIEW
 * intent. Resource, HTTP and SSL failures are logged at once and then reported to the
 * PlayerController by tasks posted to dispatchQueue. Reporting is skipped when playerCallback is
 * null, and the pre-API-23 onReceivedError only logs.
 */
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dailymotion.player.android.sdk.DebugLog
import com.dailymotion.player.android.sdk.DispatchQueue
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.error.SslErrorMapper

/**
 * playerCallback may be null, and then errors are still logged but nobody is notified.
 */
internal class PlayerWebViewClient(
    private val dispatchQueue: DispatchQueue,
    private val playerCallback: PlayerController?,
    private val debugTag: String,
) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        DebugLog.log("[$debugTag] onLoadResource: url=$url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        DebugLog.log("[$debugTag] onPageFinished: url=$url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        DebugLog.log("[$debugTag] onPageStarted: url=$url")
    }

    /**
     * The URL is opened externally, but the base result is returned. The base WebViewClient
     * returns false, so on this path the WebView goes on to load the URL itself as well.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        DebugLog.log("[$debugTag] shouldOverrideUrlLoading: url=$url")

        if(view != null && url != null) {
            view.context.openExternalUrl(url = url)
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Returning true stops the WebView from navigating, so on this path every link is opened only
     * by the external app. With a null view or request, nothing is opened, but the navigation is
     * still blocked.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        DebugLog.log("[$debugTag] shouldOverrideUrlLoading: request.url=${request?.url}")

        if(view != null && request != null) {
            view.context.openExternalUrl(uri = request.url)
        }

        return true
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This overload only logs. It posts nothing to dispatchQueue, so the controller is not
        // told about these errors.
        super.onReceivedError(view, errorCode, description, failingUrl)
        DebugLog.log("[$debugTag] " + buildString {
            appendLine("onReceivedError (api < 23) {")
            appendLine("\terrorCode=$errorCode")
            appendLine("\tdescription=$description")
            appendLine("\tfailingUrl=$failingUrl")
            appendLine("}")
        })
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        DebugLog.log("[$debugTag] " + buildString {
            appendLine("onReceivedError (api >= 23) {")
            appendLine("\trequest {")
            appendLine("\t\turl=${request?.url}")
            appendLine("\t\tmethod=${request?.method}")
            appendLine("\t}")
            appendLine("\terror {")
            appendLine("\t\terrorCode=${error?.errorCode}")
            appendLine("\t\terrorCode=${error?.description}")
            appendLine("\t}")
            appendLine("}")
        })

        // Reporting is deferred to dispatchQueue rather than done inside the WebView callback. The
        // same view, request and error objects are captured for the posted task.
        dispatchQueue.post {
            reportResourceError(view, request, error)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // HTTP errors are reported for any failing request the WebView makes, not only the main
        // page. For example, a 404 on one resource also reaches onHttpError.
        super.onReceivedHttpError(view, request, errorResponse)
        DebugLog.log("[$debugTag] " + buildString {
            appendLine("onReceivedHttpError {")
            appendLine("\trequest=${request?.url}")
            appendLine("\terror_status_code=${errorResponse?.statusCode}")
            appendLine("\terror_reason_phrase=${errorResponse?.reasonPhrase}")
            appendLine("}")
        })
        dispatchQueue.post {
            reportHttpError(view, request, errorResponse)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the request, so the page does not load past the SSL
        // error. The handler is only logged, never used to proceed.
        super.onReceivedSslError(view, handler, error)
        DebugLog.log("[$debugTag] " + buildString {
            appendLine("onReceivedSslError {")
            appendLine("\thandler=$handler")
            appendLine("\terror {")
            appendLine("\t\tprimaryError=${error?.primaryError}")
            appendLine("\t\turl=${error?.url}")
            appendLine("\t\tcertificate {")
            appendLine("\t\tissuedTo=${error?.certificate?.issuedTo?.dName}")
            appendLine("\t\tissuedBy=${error?.certificate?.issuedBy?.dName}")
            appendLine("\t\t}")
            appendLine("\t}")
            appendLine("}")
        })

        dispatchQueue.post {
            reportSslError(view, handler, error)
        }
    }

    private fun reportResourceError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Forwards the raw request and error unchanged; the unused view parameter only keeps the
        // signatures alike.
        playerCallback?.onResourceError(request, error)
    }

    private fun reportHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceResponse?
    ) {
        playerCallback?.onHttpError(request, error)
    }

    private fun reportSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        playerCallback?.let {
            // The SslError is converted into a PlayerError before onError is called, and error may
            // be null here.
            val playerError = SslErrorMapper.map(error)
            DebugLog.error("WebView received an SSL error: $error")
            it.onError(playerError)
        }
    }

    private fun reportLegacyError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        playerCallback?.let {
            val error = PlayerError(
                code = errorCode.toString(),
                message = "Error while loading url: $failingUrl",
                description = description ?: ""
            )
            DebugLog.error("WebView received an error: $description")
            it.onError(error)
        }
    }

    /**
     * Used with exactly one of its arguments. A non-blank url wins over uri. For example, a url of
     * "  " counts as blank and falls back to uri. When neither is usable, the intent is sent with
     * no data.
     */
    private fun Context.openExternalUrl(url: String? = null, uri: Uri? = null) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)

            if (!url.isNullOrBlank()) {
                intent.data = Uri.parse(url)
            } else if (uri != null) {
                intent.data = uri
            }

            // The context is the WebView's, which need not be an Activity. Starting an activity
            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

        } catch (e: Exception) {
            // Failures such as no app being able to handle the intent are caught here and only
            // logged, so navigation handling never throws.
            DebugLog.error("[$debugTag] Failed to open due to reason=${e.localizedMessage}")
        }
    }
}
