/*
 * Holds one optional app key for iOS and one for Android; either may be null.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AmazonAppKeyConfig(
    val ios: String?,
    val android: String?
)
