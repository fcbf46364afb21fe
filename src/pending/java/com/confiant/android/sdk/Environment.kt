/*
 * Captures the device's build properties and kernel uname fields into Environment.current and
 * tests configuration conditions against them. A condition matches when its version and every
 * non-null device field equal the captured values; null fields and a null android block accept any
 * value.
 */
package com.confiant.android.sdk

import android.annotation.TargetApi
import android.os.Build
import android.system.Os

@Suppress("NOTHING_TO_INLINE")
class Environment(val android: Android) {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class Android(
        val manufacturer: String,
        val model: String,
        val versionCodename: String,
        val versionIncremental: String,
        val versionSDKInt: Int,
        val versionRelease: String,
        val utsSysname: String,
        val utsMachine: String,
        val utsRelease: String,
        val utsVersion: String
    )

    companion object {
        /**
         * Evaluated once when the companion is initialised and then reused.
         */
        val current: Environment = createEnvironment()

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        inline fun createEnvironment(): Environment {
            // Os.uname needs API 21, which the TargetApi annotation declares for lint.
            val utsname = Os.uname()
            val androidEnvironment = Android(
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.CODENAME,
                Build.VERSION.INCREMENTAL,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                utsname.sysname,
                utsname.machine,
                utsname.release,
                utsname.version
            )
            return Environment(android = androidEnvironment)
        }
    }

    // Every condition that is set must equal the running SDK version or device value.
    fun matches(condition: Config.Condition): Boolean {
        // For example, a condition whose version is null passes this check regardless of the
        // running version.
        val versionMatches = condition.version == null || "6.1.2" == condition.version
        // Comparisons use exact string or integer equality, so a required model that differs only
        // in letter case does not match.
        val androidMatches = condition.android?.let { required ->
            (required.manufacturer == null || android.manufacturer == required.manufacturer) &&
                (required.model == null || android.model == required.model) &&
                (required.versionCodename == null || android.versionCodename == required.versionCodename) &&
                (required.versionIncremental == null || android.versionIncremental == required.versionIncremental) &&
                (required.versionSDKInt == null || android.versionSDKInt == required.versionSDKInt) &&
                (required.versionRelease == null || android.versionRelease == required.versionRelease) &&
                (required.utsSysname == null || android.utsSysname == required.utsSysname) &&
                (required.utsMachine == null || android.utsMachine == required.utsMachine) &&
                (required.utsRelease == null || android.utsRelease == required.utsRelease) &&
                (required.utsVersion == null || android.utsVersion == required.utsVersion)
        } ?: true
        // Both parts must hold, so a condition with every field null matches every environment.
        return versionMatches && androidMatches
    }
}
