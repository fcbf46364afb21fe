/*
 * Turns a raw FCM data map, plus the optional display block, into a Promotional or an Editorial
 * NotificationPayload. parse rejects input with neither data nor visible display text, decodes the
 * map into a DTO, and buildPayload fills each field by fixed precedence: non-blank display values
 * beat data properties, and properties without the Snake suffix beat their Snake counterparts.
 * isPromotional picks the variant. Parse time and fallback ids come from the injected clock and
 * generator.
 */
package it.rcs.corriere.core.notifications.parser

import android.util.Log

import it.rcs.corriere.core.domain.deeplink.usecase.FcmFlatKeyDispatcher
import it.rcs.corriere.core.domain.deeplink.usecase.FcmFlatKeys
import it.rcs.corriere.core.domain.notifications.NotificationPayload
import it.rcs.corriere.core.domain.text.decodeHtmlEntities

import java.time.Clock
import java.time.Instant
import java.util.Locale
import java.util.UUID

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class NotificationPayloadParser(
    private val clock: Clock = Clock.systemUTC(),
    private val idGenerator: () -> String = { UUID.randomUUID().toString() },
    private val fcmFlatKeyDispatcher: FcmFlatKeyDispatcher = FcmFlatKeyDispatcher(),
) {

    // ignoreUnknownKeys lets extra FCM keys pass without failing the decode; since every value
    // arrives quoted, isLenient lets non-string DTO properties read them.
    private val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    /**
     * Decodes the raw FCM `data` map and the optional display block into a
     * [NotificationPayload].
     */
    fun parse(
        data: Map<String, String>,
        displayNotification: FcmDisplayNotification? = null,
    ): Result<NotificationPayload> {
        // This check runs before runCatching, so the failure is returned without the warning log.
        // An empty map with a display block whose fields are all blank also fails here.
        if (data.isEmpty() && !hasRenderableNotification(displayNotification)) {
            return Result.failure(IllegalArgumentException("Empty FCM payload (no data, no notification block)"))
        }
        return runCatching {
            val dto: NotificationDataDto = decode(data)
            buildPayload(dto, displayNotification)
        }.onFailure { throwable ->
            // Keys only, values are not logged.
            Log.w(TAG, "Failed to parse FCM payload (keys=${data.keys}): ${throwable.message}")
        }
    }

    private fun hasRenderableNotification(displayNotification: FcmDisplayNotification?): Boolean {
        return displayNotification != null &&
            (!displayNotification.title.isNullOrBlank() ||
                !displayNotification.body.isNullOrBlank() ||
                !displayNotification.imageUrl.isNullOrBlank())
    }

    private fun decode(data: Map<String, String>): NotificationDataDto {
        // Each entry becomes a string JsonPrimitive, giving a flat JSON object with one string
        // member per map key.
        val obj: JsonObject = JsonObject(data.mapValues { (_, value) -> JsonPrimitive(value) })
        return json.decodeFromJsonElement(NotificationDataDto.serializer(), obj)
    }

    private fun buildPayload(
        dto: NotificationDataDto,
        displayNotification: FcmDisplayNotification?,
    ): NotificationPayload {
        // A missing or blank mid yields a generated id, so the same message parsed twice without
        // mid gets two different ids.
        val id: String = dto.mid?.takeIf { it.isNotBlank() } ?: idGenerator()
        val receivedAt: Instant = clock.instant()
        val title: String = resolveTitle(dto, displayNotification)
        val body: String? = resolveBody(dto, displayNotification)
        val imageUrl: String? = resolveImageUrl(dto, displayNotification)
        val deepLink: String? = resolveDeepLink(dto)

        // Campaign id falls back from campaignId to campaignIdSnake to internalCampaign; only
        // nulls are skipped, blank values are kept.
        return if (isPromotional(dto)) {
            NotificationPayload.Promotional(
                id = id,
                receivedAt = receivedAt,
                title = title,
                body = body,
                imageUrl = imageUrl,
                deepLink = deepLink,
                campaignId = dto.campaignId ?: dto.campaignIdSnake ?: dto.internalCampaign,
            )
        } else {
            NotificationPayload.Editorial(
                id = id,
                receivedAt = receivedAt,
                title = title,
                body = body,
                imageUrl = imageUrl,
                deepLink = deepLink,
                articleId = dto.articleId ?: dto.articleIdSnake,
            )
        }
    }

    private fun resolveTitle(dto: NotificationDataDto, displayNotification: FcmDisplayNotification?): String {
        // Title is never null: the non-blank display title, else the non-blank data title, else an
        // empty string, which is still entity-decoded.
        val raw: String = displayNotification?.title?.takeIf { it.isNotBlank() }
            ?: dto.title?.takeIf { it.isNotBlank() }
            ?: ""
        return decodeHtmlEntities(raw)
    }

    private fun resolveBody(dto: NotificationDataDto, displayNotification: FcmDisplayNotification?): String? {
        // Only the display body is blank-checked; a present dto.body, even an empty one, is used
        // before dto.message.
        val raw: String? = displayNotification?.body?.takeIf { it.isNotBlank() } ?: dto.body ?: dto.message
        return raw?.let { decodeHtmlEntities(it) }
    }

    private fun resolveImageUrl(dto: NotificationDataDto, displayNotification: FcmDisplayNotification?): String? {
        return displayNotification?.imageUrl?.takeIf { it.isNotBlank() }
            ?: dto.imageUrl
            ?: dto.imageUrlSnake
    }

    private fun resolveDeepLink(dto: NotificationDataDto): String? {
        // Non-blank explicit deep-link properties win; otherwise the flat routing properties go to
        // the dispatcher to build a canonical URI.
        return dto.deepLink?.takeIf { it.isNotBlank() }
            ?: dto.deepLinkSnake?.takeIf { it.isNotBlank() }
            ?: fcmFlatKeyDispatcher.toCanonicalUri(
                FcmFlatKeys(
                    url = dto.url,
                    catalogName = dto.catalogName,
                    extraPianoParam = dto.extraPianoParam,
                    articleType = dto.articleType,
                    action = dto.action,
                    sectionId = dto.sectionId,
                    section = dto.section,
                ),
            )
    }

    private fun isPromotional(dto: NotificationDataDto): Boolean {
        // Kind is lowercased then trimmed, so " Promo " matches promo. A known kind decides before
        // any other signal; a null or unknown kind falls through.
        val kind: String? = dto.kind?.lowercase(Locale.ROOT)?.trim()
        if (kind in PROMOTIONAL_KINDS) return true
        if (kind in EDITORIAL_KINDS) return false

        val articleType: String? = dto.articleType?.uppercase(Locale.ROOT)?.trim()
        // An articleType of "upselling " normalizes to UPSELLING and counts as promotional.
        if (articleType == LEGACY_PROMOTIONAL_TYPE) return true

        // A campaign id without an article id marks a promotional push.
        val hasCampaignId: Boolean = !dto.campaignId.isNullOrBlank() ||
            !dto.campaignIdSnake.isNullOrBlank() ||
            !dto.internalCampaign.isNullOrBlank()
        val hasArticleId: Boolean = !dto.articleId.isNullOrBlank() || !dto.articleIdSnake.isNullOrBlank()
        // Example: campaignIdSnake "42" with no article id gives Promotional; adding any non-blank
        // article id, or having no campaign id, gives Editorial.
        return hasCampaignId && !hasArticleId
    }

    private companion object {
        // Article type that marks a promotional push
        const val LEGACY_PROMOTIONAL_TYPE: String = "UPSELLING"
        const val TAG: String = "NotifPayloadParser"
        /**
         * Entries must stay lowercase, because kind is lowercased before the membership test.
         */
        val PROMOTIONAL_KINDS: Set<String> = setOf("promotional", "promo", "marketing")
        val EDITORIAL_KINDS: Set<String> = setOf("editorial", "news", "breaking")
    }
}
