/*
 * Supplies a fixed version name and code, building a new AppVersionInfo on each call.
 */
package it.rcs.corriere.settings.version

class AppVersionProviderImpl : AppVersionProvider {
    override fun getVersionInfo(): AppVersionInfo =
        AppVersionInfo(
            versionName = "8.0.12",
            versionCode = "8000034",
        )
}
