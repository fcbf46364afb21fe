package it.rcs.corriere.core.domain.webview.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.webview.auth.AnonymousIdProvider
import it.rcs.corriere.core.domain.webview.auth.PaywallCookieSigner
import it.rcs.corriere.core.domain.webview.model.WebViewCookieModel
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.subscription.SubscriptionAccessChecker

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds the full list of WebViewCookieModel entries to inject before any WebView opens.
 *
 * Phase A — server-side cookies persisted by [WebViewCookieRepository].
 *
 * Phase B — live cookies: the signed paywall cookie, `_pc_can_access_app` and
 *   `_pc_product_type_app` when authenticated, the static cookies and `dev_uid`.
 */
class BuildWebViewCookiesUseCase(
  private val webViewCookieRepository: WebViewCookieRepository,
  private val paywallCookieSigner: PaywallCookieSigner,
  private val getCurrentAuthState: GetCurrentAuthStateUseCase,
  private val subscriptionAccessChecker: SubscriptionAccessChecker,
  private val anonymousIdProvider: AnonymousIdProvider,
  private val getSubscriptionState: GetSubscriptionStateUseCase,
) {

  /**
   * Order matters: persisted server cookies come first, then the paywall, access, static and
   * dev_uid cookies. Each optional source is caught, so a failure drops only its own cookies.
   */
  @Suppress("ReturnCount")
  public suspend operator fun invoke(): List<WebViewCookieModel> {
    val result = mutableListOf<WebViewCookieModel>()

    // A failing repository contributes nothing, and the remaining cookies are still built.
    runCatching { webViewCookieRepository.getPersistedCookies() }
      .getOrNull()
      ?.mapTo(result) { it.toWebViewCookieModel() }

    val authState = getCurrentAuthState().value
    // dev_uid is set only with the games entitlement and a resolved device id.
    // Otherwise a removal cookie (max_age=0) is emitted so it never lingers.
    val hasGamesEntitlement = readGamesEntitlement()
    val isAuthenticated = authState is AuthState.Authenticated
    // The device id is needed to sign the paywall cookie for guests and for dev_uid.
    val deviceId: String? =
      if (!isAuthenticated || hasGamesEntitlement) resolveDeviceId() else null

    // Authenticated users sign with their user and session id; guests pass the device id as both
    // arguments. A missing device id or a signing error means no paywall cookie.
    val paywallCookieValue =
      runCatching {
        if (authState is AuthState.Authenticated) {
          paywallCookieSigner.sign(authState.session.userId, authState.session.sessionId)
        } else {
          deviceId?.let { paywallCookieSigner.sign(it, it) }
        }
      }.getOrNull()
    if (paywallCookieValue != null) {
      // Expiry is 31,536,000 s from now, i.e. 365 days.
      result +=
        WebViewCookieModel(
          name = paywallCookieSigner.cookieName,
          value = paywallCookieValue,
          domain = CORRIERE_DOMAIN,
          expiresMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(APW_AUTH_MAX_AGE_SECONDS),
        )
    }

    // Guests skip the access check but still get the static cookies and dev_uid, in the same
    // trailing order as the authenticated path.
    if (authState !is AuthState.Authenticated) {
      result += buildStaticCookies()
      result += buildDevUidCookie(hasGamesEntitlement, deviceId)
      return result
    }

    // Subscription access cookies, only for authenticated users.
    val session = authState.session
    val hasAccess =
      runCatching {
        subscriptionAccessChecker.checkAccess(
          userId = session.userId,
          sessionId = session.sessionId,
        )
      }.getOrNull()
    // Both access cookies are added together or not at all.
    if (hasAccess != null) {
      result +=
        WebViewCookieModel(
          name = CookieName.PC_CAN_ACCESS_APP,
          value = hasAccess.canAccess.toString(),
          domain = CORRIERE_DOMAIN,
        )
      result +=
        WebViewCookieModel(
          name = CookieName.PC_PRODUCT_TYPE_APP,
          value = hasAccess.productType,
          domain = CORRIERE_DOMAIN,
        )
    }

    result += buildStaticCookies()
    result += buildDevUidCookie(hasGamesEntitlement, deviceId)

    return result
  }

  /**
   * Resolves the anonymous device identifier. Returns null on any throwable so the caller
   * falls back to `max_age=0` instead of crashing the WebView pipeline.
   */
  private fun resolveDeviceId(): String? =
    runCatching { anonymousIdProvider.getAnonymousId() }
      .onFailure {
        // Logs only the exception class, not its message.
        println("BuildWebViewCookiesUseCase: failed to resolve device id — ${it::class.simpleName}")
      }
      .getOrNull()

  /**
   * Returns the `dev_uid` cookie with the lowercased device id.
   *
   * When [hasGamesEntitlement] is false or [deviceId] is blank, returns a "remove"
   * cookie with `max_age = 0` on the same name/domain/path, which forces CookieManager to drop
   * any prior value.
   */
  private fun buildDevUidCookie(hasGamesEntitlement: Boolean, deviceId: String?): WebViewCookieModel {
    if (!hasGamesEntitlement || deviceId.isNullOrBlank()) return removalDevUidCookie()
    // Locale.ROOT keeps lowercasing independent of the device locale, e.g. the Turkish dotted and
    // dotless i.
    val normalizedValue = deviceId.lowercase(Locale.ROOT)
    return WebViewCookieModel(
      name = CookieName.DEV_UID,
      value = normalizedValue,
      domain = CORRIERE_DOMAIN,
      path = ROOT_PATH,
      expiresMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(DEV_UID_MAX_AGE_SECONDS),
      secure = true,
    )
  }

  /**
   * A failure counts as no entitlement, which leads to the removal dev_uid cookie.
   */
  private fun readGamesEntitlement(): Boolean =
    runCatching { getSubscriptionState().value.hasGamesEntitlement }
      .onFailure {
        println("BuildWebViewCookiesUseCase: failed to read subscription state for dev_uid — ${it::class.simpleName}")
      }
      .getOrDefault(false)

  /**
   * Name, domain, path and secure flag match the live dev_uid cookie so this one replaces it; an
   * expiry of 0 lies in the past.
   */
  private fun removalDevUidCookie(): WebViewCookieModel =
    WebViewCookieModel(
      name = CookieName.DEV_UID,
      value = "",
      domain = CORRIERE_DOMAIN,
      path = ROOT_PATH,
      expiresMs = 0L,
      secure = true,
    )

  private fun buildStaticCookies(): List<WebViewCookieModel> {
    // Both static cookies share one base timestamp.
    val now = System.currentTimeMillis()
    return listOf(
      // Always `true` regardless of auth state.
      WebViewCookieModel(
        name = CookieName.PIANO_WALL_APP,
        value = CookieValue.PIANO_WALL_APP,
        domain = CORRIERE_DOMAIN,
        // 100-year expiry
        expiresMs = now + TimeUnit.SECONDS.toMillis(LONG_MAX_AGE_SECONDS),
      ),
      WebViewCookieModel(
        name = CookieName.CPMT_CLICKED,
        value = CookieValue.CPMT_CLICKED,
        domain = CORRIERE_DOMAIN,
        expiresMs = now + TimeUnit.SECONDS.toMillis(CPMT_MAX_AGE_SECONDS),
        secure = true,
      ),
    )
  }

  private object CookieName {

    const val PIANO_WALL_APP: String = "_pc_appv1"

    const val CPMT_CLICKED: String = "__cpmtClicked"

    const val PC_CAN_ACCESS_APP: String = "_pc_can_access_app"

    const val PC_PRODUCT_TYPE_APP: String = "_pc_product_type_app"

    const val DEV_UID: String = "dev_uid"
  }

  private object CookieValue {

    const val PIANO_WALL_APP: String = "true"

    const val CPMT_CLICKED: String = "accept"
  }

  private companion object {

    const val TAG: String = "BuildWebViewCookiesUseCase"

    const val CORRIERE_DOMAIN: String = ".${DeepLinkHosts.CORRIERE_IT}"

    /**
     * 31,536,000 s = 365 days.
     */
    const val APW_AUTH_MAX_AGE_SECONDS: Long = 31536000L

    /**
     * 3,153,600,000 s = 36,500 days, i.e. 100 × 365 days.
     */
    const val LONG_MAX_AGE_SECONDS: Long = 3153600000L

    const val CPMT_MAX_AGE_SECONDS: Long = 31536000L

    // 1-year TTL.
    const val DEV_UID_MAX_AGE_SECONDS: Long = 31536000L

    const val ROOT_PATH: String = "/"
  }
}
