/*
 * Checks access for a user and session; a null result means no access cookies are built.
 */
package it.rcs.corriere.core.domain.webview.subscription

interface SubscriptionAccessChecker {

  suspend fun checkAccess(userId: String, sessionId: String): SubscriptionAccessResult?
}
