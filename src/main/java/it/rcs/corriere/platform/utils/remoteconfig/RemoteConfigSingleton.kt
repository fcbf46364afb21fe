/*
 * Wraps one Firebase Remote Config instance, set up once in the object's initializer with a
 * one-hour minimum fetch interval and in-app XML defaults. fetchNew does not wait for the fetch,
 * so until it completes getString and getBoolean return the defaults or the last activated values.
 * Values are looked up by the enum constant's name.
 */
package it.rcs.corriere.platform.utils.remoteconfig

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import it.rcs.corriere.R

object RemoteConfigSingleton {
    private const val TAG = "RemoteConfigSingleton"

    private val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = Firebase.remoteConfig.apply {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    fun fetchNew() {
        remoteConfig.fetchAndActivate()
    }

    fun getString(key: RemoteConfigKey): String? {
        val string = remoteConfig.getString(key.name)

        // A value that is empty or only whitespace comes back as null; any other value is returned
        // untrimmed.
        return if (string.trim().isEmpty()) null else string
    }

    fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.name)

    fun navigateToSection(context: Context): Boolean = false
}
