/*
 * Carries seven optional string fields, each null by default, so any subset may be supplied.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

data class FcmFlatKeys(
    val url: String? = null,
    val catalogName: String? = null,
    val extraPianoParam: String? = null,
    val articleType: String? = null,
    val action: String? = null,
    val sectionId: String? = null,
    val section: String? = null,
)
