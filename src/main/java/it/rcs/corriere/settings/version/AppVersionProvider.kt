/*
 * Contract for supplying the app's version name and code as one AppVersionInfo.
 */
package it.rcs.corriere.settings.version

interface AppVersionProvider {
    fun getVersionInfo(): AppVersionInfo
}
