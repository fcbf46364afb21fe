@file:JvmName("PushPreferencesKt")

package it.rcs.corriere.core.domain.notifications.model

/**
 * Id delle signature abilitate.
 */
fun PushPreferences.enabledSignatureIds(): Set<String> =
    signatures.filterValues { it }.keys

/**
 * Indica se il singolo external id è abilitato tra le signature.
 */
fun PushPreferences.isCategoryTopicEnabled(externalId: String): Boolean =
    signatures[externalId] == true

/**
 * Tutti gli id noti (featured + signatures) a `false`.
 */
fun PushPreferences.withAllDisabled(): PushPreferences =
    PushPreferences(
        featuredTopics = featuredTopics.mapValues { false },
        signatures = signatures.mapValues { false },
    )
