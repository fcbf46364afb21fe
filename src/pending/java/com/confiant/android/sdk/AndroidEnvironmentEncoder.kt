/*
 * Turns an Environment.Android value into a JSON object with one entry per device and kernel
 * field, each stored under a key named after that field.
 */
package com.confiant.android.sdk

class AndroidEnvironmentEncoder : Encoder2<Environment.Android> {
    /**
     * versionSDKInt is the only field built directly, as a JsonNumber converted to Double; every
     * other field goes through pairWith with its key name.
     */
    override fun encode(from: Environment.Android) = JSONValue.JsonObject2(mapOf(
        from.manufacturer.pairWith("manufacturer"),
        from.model.pairWith("model"),
        from.versionCodename.pairWith("versionCodename"),
        from.versionIncremental.pairWith("versionIncremental"),
        "versionSDKInt" to JSONValue.JsonNumber(from.versionSDKInt.toDouble()),
        from.versionRelease.pairWith("versionRelease"),
        from.utsSysname.pairWith("utsSysname"),
        from.utsMachine.pairWith("utsMachine"),
        from.utsRelease.pairWith("utsRelease"),
        from.utsVersion.pairWith("utsVersion")
    ))
}
