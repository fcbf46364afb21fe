@file:JvmName("DeepLinkPushOpenTrackerKt")

package it.rcs.corriere.tracking

import android.net.Uri

import it.rcs.corriere.core.domain.deeplink.usecase.PushDestinationWebUrlResolver
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase

private const val PUSH_INTCMP_PARAM: String = "intcmp"

private const val PUSH_SECTIONS_PARAM: String = "sections"

/**
 * Tracks a push-driven deep link open as a custom action named after the slug of [pushBody]
 * (or of an empty string), with properties built from the push body, the `intcmp` and `sections`
 * query parameters and the web destination resolved from [uri].
 *
 * @param uri Destination URI of the push.
 * @param pushBody Raw push `body` — drives the action-name slug.
 * @param trackEventUseCase Emits the event onto the tracking bus.
 * @param webUrlResolver Resolves the destination web URL from [uri].
 */
fun trackPushOpen(
    uri: Uri,
    pushBody: String?,
    trackEventUseCase: TrackEventUseCase,
    webUrlResolver: PushDestinationWebUrlResolver = PushDestinationWebUrlResolver(),
) {
    // A null body is slugged as an empty string for the action name, but passed to the properties
    // as null.
    trackEventUseCase(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.deeplinkAction(CommonActionTracking.slug(pushBody.orEmpty())),
            params =
                CommonActionTracking.deeplinkParams(
                    title = pushBody,
                    intcmp = uri.queryParamOrNull(PUSH_INTCMP_PARAM),
                    destination = webUrlResolver.resolve(uri.toString()),
                    sections = uri.queryParamOrNull(PUSH_SECTIONS_PARAM),
                ),
        ),
    )
}

/**
 * getQueryParameter throws on opaque URIs such as "mailto:x", so those URIs yield null here, the
 * same as an absent parameter.
 */
private fun Uri.queryParamOrNull(key: String): String? = runCatching { getQueryParameter(key) }.getOrNull()
