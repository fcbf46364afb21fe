/*
 * Builds labelled JSON messages: an init report describing the environment, random draws and
 * encoded config, and a detection submission carrying a payload string. Werror.Factory.fromReport
 * later copies the label and message unchanged.
 */
package com.confiant.android.sdk

internal class Report(
    val label: String,
    val message: JsonValue<*>,
) {
    object ReportFactory {
        fun createInAppInit(
            environment: Environment,
            inAppEnableRandom: Double,
            inAppInitSamplingRandom: Double,
            inAppDetectionObservingRandom: Double,
            configRandom: Double,
            config: Config,
        ): Result.Success<Report> {
            // This cannot fail, because the return type is Result.Success, so callers need no
            // failure branch. The four random values are copied as JSON numbers, and
            // additionalConfigsRandomOverride is always sent as JSON null.
            val data =
                JsonValue.JsonObject(
                    mapOf(
                        "environment" to
                            JsonValue.JsonObject(
                                mapOf(
                                    jsonStringPair("6.1.2", "sdkVersionString"),
                                    "android" to AndroidEnvironmentEncoder().encode(environment.android),
                                ),
                            ),
                        "inAppEnableRandom" to JsonValue.JsonNumber(inAppEnableRandom),
                        "inAppInitSamplingRandom" to JsonValue.JsonNumber(inAppInitSamplingRandom),
                        "inAppDetectionObservingRandom" to JsonValue.JsonNumber(inAppDetectionObservingRandom),
                        "configRandom" to JsonValue.JsonNumber(configRandom),
                        "additionalConfigsRandomOverride" to JsonValue.JsonNull,
                        "config" to ConfigEncoder().encode(config),
                    ),
                )
            return Result.Success(
                Report(
                    label = "InAppInit",
                    message = data,
                ),
            )
        }

        /**
         * The payload text goes into the message object as a string without being parsed, under
         * the label InAppDetectionSubmit.
         */
        fun createDetectionSubmit(detectionReportPayload: String): Report {
            return Report(
                label = "InAppDetectionSubmit",
                message = JsonValue.JsonObject(jsonStringMap(detectionReportPayload, "payload")),
            )
        }
    }
}
