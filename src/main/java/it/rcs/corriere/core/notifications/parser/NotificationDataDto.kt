package it.rcs.corriere.core.notifications.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The flat FCM `data` map read by [NotificationPayloadParser]. Every key is optional; the
 * snake-case twins are read as fallbacks of their camel-case keys.
 */
@Serializable
internal data class NotificationDataDto(
    val mid: String? = null,
    val kind: String? = null,
    val title: String? = null,
    val body: String? = null,
    val message: String? = null,
    val imageUrl: String? = null,
    @SerialName("image_url") val imageUrlSnake: String? = null,
    val deepLink: String? = null,
    @SerialName("deep_link") val deepLinkSnake: String? = null,
    val campaignId: String? = null,
    @SerialName("campaign_id") val campaignIdSnake: String? = null,
    val internalCampaign: String? = null,
    val articleId: String? = null,
    @SerialName("article_id") val articleIdSnake: String? = null,
    val url: String? = null,
    val catalogName: String? = null,
    val extraPianoParam: String? = null,
    val articleType: String? = null,
    val action: String? = null,
    val sectionId: String? = null,
    val section: String? = null,
)
