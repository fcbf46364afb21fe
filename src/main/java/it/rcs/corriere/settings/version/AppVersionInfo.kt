/*
 * Holds an app version name and code, both kept as plain strings.
 */
package it.rcs.corriere.settings.version

data class AppVersionInfo(
    val versionName: String,
    val versionCode: String,
)
