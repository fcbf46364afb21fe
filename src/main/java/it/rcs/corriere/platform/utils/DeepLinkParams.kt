/*
 * Deep-link fields default to empty strings, so unset values read as "" rather than null.
 */
package it.rcs.corriere.platform.utils

data class DeepLinkParams(
    val id: String? = "",
    val url: String? = "",
    val internalCampaign: String? = "",
    val articleType: String? = "",
    val catalogName: String? = "",
    val section: String? = "",
    val extraPianoParams: String? = ""
)
