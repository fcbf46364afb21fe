/*
 * Forwards the URL and callback unchanged to AdobeService.appendVisitorInfoForUrl, so any
 * decorated URL reaches the caller only through that callback, not as a return value.
 */
package it.rcs.corriere.core.adobe.identity

import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator

/**
 * [WebViewIdentityDecorator] backed by [AdobeService].
 *
 * Delegates directly to [AdobeService.appendVisitorInfoForUrl].
 */
public class AdobeWebViewIdentityDecorator(
  private val adobeService: AdobeService,
) : WebViewIdentityDecorator {

  public override fun decorate(url: String, callback: (String) -> Unit) {
    adobeService.appendVisitorInfoForUrl(url, callback)
  }
}
