/*
 * Turns an InitConfig into a JsonValue.Object with its key, flag, sampling rate and host list,
 * plus fixed string entries for two format keys. It also nests an environment object built by the
 * private extension, which adds a fixed version string and delegates the android part to
 * AndroidEnvironmentEncoder.
 */
package com.confiant.android.sdk

internal class SdkConfigEncoder : Encoder2<InitConfig, JsonValue> {

    override fun encode(from: InitConfig): JsonValue {
        return JsonValue.Object(
            mapOf(
                "baseURL" to (from.apiKey?.let { JsonValue.String(it) } ?: JsonValue.Null),

                BooleanEntry.of(from.enabled, "isNative"),

                StringEntry.of("38", "versionConfigCDNFormat"),

                StringEntry.of("38", "versionScanningScriptAPI"),

                "additionalConfigRandom" to JsonValue.Real(from.samplingRate.toDouble()),

                "additionalConfigsSelected" to (from.allowedHosts?.let { hosts ->
                    val elements = Array<JsonValue>(hosts.size) { JsonValue.Null }
                    // A null host list gives JSON null, while an empty one gives an empty array.
                    hosts.forEachIndexed { index, host -> elements[index] = JsonValue.String(host) }
                    JsonValue.Array(elements)
                } ?: JsonValue.Null),

                "environment" to from.environment.encode(),
            )
        )
    }

    private fun Environment.encode(): JsonValue = JsonValue.Object(
        mapOf(
            StringEntry.of("6.1.2", "sdkVersionString"),

            "android" to AndroidEnvironmentEncoder().encode(android),
        )
    )
}
