package it.rcs.corriere.core.domain.notifications

import java.time.Instant

/**
 * Marker for a received push notification.
 *
 * The two sub-shapes:
 *  - [Editorial] is a notification about an article — it carries [Editorial.articleId].
 *  - [Promotional] is a marketing-channel push — it carries [Promotional.campaignId].
 */
sealed interface NotificationPayload {
    /**
     * Both variants are data classes, so two payloads are equal only when every field, receivedAt
     * included, matches.
     */
    val id: String
    val receivedAt: Instant
    val title: String
    /**
     * Only title is non-null; body, imageUrl and deepLink may all be missing.
     */
    val body: String?
    val imageUrl: String?

    /** Deep-link the notification carries, if any. */
    val deepLink: String?

    /** An article-anchored editorial notification. [articleId] references the article id. */
    data class Editorial(
        override val id: String,
        override val receivedAt: Instant,
        override val title: String,
        override val body: String?,
        override val imageUrl: String?,
        override val deepLink: String?,
        val articleId: String?,
    ) : NotificationPayload

    /**
     * A marketing-channel push.
     * [campaignId] is the optional campaign identifier.
     */
    data class Promotional(
        override val id: String,
        override val receivedAt: Instant,
        override val title: String,
        override val body: String?,
        override val imageUrl: String?,
        override val deepLink: String?,
        val campaignId: String?,
    ) : NotificationPayload
}
