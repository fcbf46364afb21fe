/*
 * Builds the record the SDK submits for an error or report. Both factories set the source to
 * InApp.Android, use the given property id and a tracking id derived from it, keep the given
 * priority and leave the sample bucket empty. fromReport converts any Report. fromError converts
 * an Error only when its tags overlap the config's reportedTags.
 */
package com.confiant.android.sdk

internal class Werror(
    val label: String,
    val src: String,
    val message: JsonValue<*>,
    val propertyId: PropertyId,
    val prefixedTPId: String,
    val priority: Int,
    val sampleBucket: UInt?,
) {
    object Factory {
        private class SlotSize(
            val label: String?,
            val height: Double?,
            val width: Double?,
        )

        fun fromReport(
            report: Report,
            propertyId: PropertyId,
            priority: Int,
        ): Werror =
            Werror(
                label = report.label,
                src = "InApp.Android",
                message = report.message,
                propertyId = propertyId,
                prefixedTPId = buildWebTrackingId(propertyId),
                priority = priority,
                sampleBucket = null,
            )

        private fun formatPlacementId(
            slotSize: SlotSize,
            propertyId: PropertyId,
        ): String {
            /**
             * Encodes "<id>//<label>/:<width>x<height>" with CodecUtils, substituting
             * in-app-unknown and 0 for missing parts, and returns not_established if encoding
             * fails.
             */
            return CodecUtils
                .encode(
                    "${propertyId.value}//${slotSize.label ?: "in-app-unknown"}/:${slotSize.width ?: 0}x${slotSize.height ?: 0}",
                )
                .let {
                    when (it) {
                        is Result.Success -> it.value
                        is Result.Failure -> "not_established"
                    }
                }
        }

        /**
         * Uses fixed placeholders, so for id X the encoded text is "X//in-app-unknown/:0.0x0.0",
         * because width and height are Doubles; the result is prefixed with wt_.
         */
        private fun buildWebTrackingId(propertyId: PropertyId): String =
            "wt_${formatPlacementId(SlotSize(label = "in-app-unknown", width = 0.0, height = 0.0), propertyId)}"

        fun fromError(
            error: Error,
            config: Config,
            priority: Int,
        ): Werror? {
            // For example, reportedTags {A, B} with error tags {B} give a Werror, while error tags
            // {C} give null.
            return if (config.reportedTags.intersect(error.tags).isNotEmpty()) {
                val propertyId = config.propertyId
                Werror(
                    label = error.label,
                    src = "InApp.Android",
                    message = error.message,
                    propertyId = propertyId,
                    prefixedTPId = buildWebTrackingId(propertyId),
                    priority = priority,
                    sampleBucket = null,
                )
            } else {
                null
            }
        }
    }
}
