/*
 * Immutable version prompt settings; every field except forceUpdate is nullable, so readers must
 * handle absent values.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class VersionControlConfig(
    val minimumSupportedVersion: Int?,
    val title: String?,
    val alert: String?,
    val forceUpdate: Boolean,
    val storePackageName: String?,
    val positiveButton: String?,
    val negativeButton: String?
)
