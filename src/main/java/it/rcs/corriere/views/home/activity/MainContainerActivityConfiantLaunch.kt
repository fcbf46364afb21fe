/*
 * Sets up the Confiant SDK: settings are built first, and only when that succeeds is the SDK
 * initialized, with each outcome printed to standard output.
 */
package it.rcs.corriere.views.home.activity

import com.confiant.android.sdk.Completion
import com.confiant.android.sdk.Confiant
import com.confiant.android.sdk.Result
import com.confiant.android.sdk.Settings

internal fun confiantLaunch(){
    // Both failure branches only print their message and code, so the caller is not told whether
    // the SDK started.
    when (val settings = Settings.with("YOUR_CONFIANT_PROPERTY_ID")) {
        is Result.Success -> Confiant.initialize(
            settings.value,
            Completion { result ->
                when (result) {
                    is Result.Success -> println("Successfully initialized Confiant SDK")
                    is Result.Failure ->
                        println("Failed to initialize Confiant SDK: ${result.error.localizedMessage} ${result.error.code}")
                }
            }
        )
        is Result.Failure ->
            println("Failed to create Confiant Settings: ${settings.error.localizedMessage} ${settings.error.code}")
    }
}
