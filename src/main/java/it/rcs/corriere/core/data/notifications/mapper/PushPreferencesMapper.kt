/*
 * Rebuilds PushPreferences from the set of FCM topic keys that a device is subscribed to.
 * Housekeeping keys are skipped. Each remaining key is converted back to a catalogue external id.
 * An id is marked true in featuredTopics when it matches a featured topic; otherwise it goes into
 * signatures. Unsubscribed topics never appear, so every stored value is true.
 * externalIdToFcmTopic exposes the opposite direction through FcmTopicNameRewriter.
 */
package it.rcs.corriere.core.data.notifications.mapper

import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicNameRewriter
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.network.notifications.dto.FirebaseTopicListDto

/**
 * Pure mapping between the Firebase topic list payload and [PushPreferences].
 *
 * Subscribed FCM topic keys are mapped back to catalogue external ids:
 * - signatures/authors: `signatures__<externalId>` / `authors__<externalId>` (prefix removed)
 * - legacy: `sections__...` (first `__` replaced by `;;`)
 *
 * Housekeeping topics are skipped.
 */
object PushPreferencesMapper {

    private val LEGACY_FCM_PREFIXES = setOf("sections__")
    private val SIGNATURE_FCM_PREFIXES = setOf("signatures__", "authors__")
    private const val LEGACY_FCM_BROADCAST = "corriere_appnews_android"
    /**
     * Keys in this set are dropped before any id conversion.
     */
    private val HOUSEKEEPING_TOPICS = setOf("android_all_v3", LEGACY_FCM_BROADCAST)

    fun map(
        dto: FirebaseTopicListDto,
        catalogue: NotificationTopicsList,
    ): PushPreferences {
        val featuredExternalIds = catalogue.featuredTopics.map { it.externalId }.toSet()
        val categoryItemExternalIds = catalogue.topics.flatMap { it.items }.map { it.externalId }.toSet()
        // A null rel or null topics gives an empty set, which produces two empty maps. Only the
        // keys are read.
        val subscribed = dto.rel?.topics?.keys.orEmpty()

        val featured = mutableMapOf<String, Boolean>()
        val categories = mutableMapOf<String, Boolean>()

        for (fcmKey in subscribed) {
            if (fcmKey in HOUSEKEEPING_TOPICS) continue
            val externalId = fcmTopicToExternalId(fcmKey)
            // Featured is checked first, so an id that is in both lists counts as featured. Any
            // other id, whether or not the catalogue lists it, lands in categories.
            when {
                externalId in featuredExternalIds -> featured[externalId] = true
                externalId in categoryItemExternalIds -> categories[externalId] = true
                else -> categories[externalId] = true
            }
        }
        // The categories map is returned under the signatures field.
        return PushPreferences(featuredTopics = featured, signatures = categories)
    }

    fun externalIdToFcmTopic(externalId: String): String =
        FcmTopicNameRewriter.externalIdToFcmTopic(externalId)

    private fun fcmTopicToExternalId(fcmTopic: String): String {
        // Signature prefixes are checked before the legacy ones. Example: "authors__123" becomes
        // "123".
        SIGNATURE_FCM_PREFIXES.firstOrNull { fcmTopic.startsWith(it) }?.let { prefix ->
            return fcmTopic.removePrefix(prefix)
        }
        for (prefix in LEGACY_FCM_PREFIXES) {
            if (fcmTopic.startsWith(prefix)) {
                // Example: "sections__news__x" becomes "sections;;news__x", because only the first
                // "__" is replaced.
                return if (fcmTopic.contains("__")) fcmTopic.replaceFirst("__", ";;") else fcmTopic
            }
        }
        // A key with no known prefix is returned unchanged and used as the external id.
        return fcmTopic
    }
}
