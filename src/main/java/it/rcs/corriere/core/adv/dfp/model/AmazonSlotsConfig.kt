/*
 * Keeps separate string-to-string maps for iOS and Android, each empty when not given.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AmazonSlotsConfig(
    val ios: Map<String, String> = emptyMap(),
    val android: Map<String, String> = emptyMap()
)
