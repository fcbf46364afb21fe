package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service endpoints of the master `urls.app_services` block. JSON keys are snake_case; absent
 * keys decode to null instead of failing.
 */
@Serializable
data class AppServicesDto(
    val structure: String? = null,
    val catalog: String? = null,
    @SerialName("version_control") val versionControl: String? = null,
    @SerialName("for_you_list") val forYouList: String? = null,
    @SerialName("topic_subscriptions") val topicSubscriptions: String? = null,
    @SerialName("manage_cookies") val manageCookies: String? = null,
    @SerialName("create_jwt") val createJwt: String? = null,
    @SerialName("va_create_jwt") val vaCreateJwt: String? = null,
    @SerialName("newsletters_list") val newslettersList: String? = null,
    @SerialName("newsletter_subscriptions_status") val newsletterSubscriptionsStatus: String? = null,
    @SerialName("newsletter_subscribe") val newsletterSubscribe: String? = null,
    @SerialName("newsletter_unsubscribe") val newsletterUnsubscribe: String? = null,
    @SerialName("books_index") val booksIndex: String? = null,
    @SerialName("notification_topics_list") val notificationTopicsList: String? = null,
    @SerialName("firebase_instance") val firebaseInstance: String? = null,
    @SerialName("notifications_feed") val notificationsFeed: String? = null,
    @SerialName("local_sections") val localSections: String? = null,
    @SerialName("adv_config") val advConfig: String? = null,
    @SerialName("app_car_config") val appCarConfig: String? = null,
    @SerialName("audio_price_rules_config") val audioPriceRulesConfig: String? = null,
    @SerialName("poll_vote") val pollVote: String? = null,
)
