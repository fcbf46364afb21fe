/*
 * Immutable holder of service endpoint URL strings; every field is nullable, so callers must
 * handle any endpoint being absent.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class AppServiceUrls(
    val structure: String?,
    val catalog: String?,
    val versionControl: String?,
    val forYouList: String?,
    val topicSubscriptions: String?,
    val manageCookies: String?,
    val createJwt: String?,
    val vaCreateJwt: String?,
    val newslettersList: String?,
    val newsletterSubscriptionsStatus: String?,
    val newsletterSubscribe: String?,
    val newsletterUnsubscribe: String?,
    val booksIndex: String?,
    val notificationTopicsList: String?,
    val firebaseInstance: String?,
    val notificationsFeed: String?,
    val localSections: String? = null,
    val advConfig: String? = null,
    val appCarConfigUrl: String? = null,
    val audioPriceRulesConfigUrl: String? = null,
    val pollVoteBaseUrl: String? = null
)
