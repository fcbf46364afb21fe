// Stand-in for the Confiant SDK: the settings the SDK is started with, built from the site's property id
// (the SDK's own Settings.kt waits in src/pending/java), not served on Maven Central.
package com.confiant.android.sdk

class Settings private constructor(val propertyId: String) {

    companion object {
        @JvmStatic
        fun with(propertyId: String): Result<Settings, Error> = Result.Success(Settings(propertyId))
    }
}
