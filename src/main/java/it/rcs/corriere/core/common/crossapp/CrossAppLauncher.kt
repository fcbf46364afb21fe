package it.rcs.corriere.core.common.crossapp

/**
 * Contract to query installation state and launch a deep link in another app.
 */
interface CrossAppLauncher {
    /**
     * Checks if an app with the given package/bundle id is installed on the device.
     */
    fun isAppInstalled(packageName: String): Boolean

    /**
     * Opens the target app via deep link URL.
     * Returns true if the launch was started successfully, false otherwise.
     */
    fun launch(packageName: String, url: String): Boolean
}
