package it.rcs.corriere.views.home.activity

import com.lorvemex.android.sdk.Completion
import com.lorvemex.android.sdk.Lorvemex
import com.lorvemex.android.sdk.Result
import com.lorvemex.android.sdk.Settings

/**
 * Settings are only passed on when built successfully. Any failure, here or in the completion
 * callback, is only printed and never thrown to the caller.
 */
internal fun lorvemexLaunch(){
    when (val settings = Settings.with("YOUR_LORVEMEX_PROPERTY_ID")) {
        is Result.Success -> Lorvemex.initialize(
            settings.value,
            Completion { result ->
                when (result) {
                    is Result.Success -> println("Successfully initialized Lorvemex SDK")
                    is Result.Failure ->
                        println("Failed to initialize Lorvemex SDK: ${result.error.localizedMessage} ${result.error.code}")
                }
            }
        )
        is Result.Failure ->
            println("Failed to create Lorvemex Settings: ${settings.error.localizedMessage} ${settings.error.code}")
    }
}
