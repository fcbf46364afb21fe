/*
 * Turns enriched tracking events into Adobe analytics calls. Pages become trackState calls, and
 * selected actions become trackAction calls. handle picks the path by event type. Pages build a
 * map from common data, the section and the extras. Actions build one from common data plus fields
 * specific to the action. Both maps pass through sanitizeWebUrl before they reach AdobeService.
 * The adapter keeps no state of its own beyond the injected service, and the user identity calls
 * do nothing.
 */
package it.rcs.corriere.core.adobe.adapter

import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.domain.tracking.putIfNotBlank
import it.rcs.corriere.core.domain.tracking.model.EnrichedTrackingEvent
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.model.VideoTrackingData
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer

/**
 * Tokens that hasHostToken checks against the first path segment of a page name, to decide whether
 * the "COR/" prefix is still needed.
 */
private const val COR_HOST_TOKEN = "COR"
private const val HOST_TOKEN_SEPARATOR = "/"
private const val LOCAL_HOST_TOKEN_SUFFIX = ".COR"

class AdobeTrackingAdapter(
    private val adobeService: AdobeService
) : TrackingAdapter {

    override fun handle(event: EnrichedTrackingEvent) {
        when (val trackingEvent = event.event) {
            is TrackingEvent.TrackingPage -> handlePage(trackingEvent, event.commonData)
            is TrackingEvent.TrackingAction -> handleAction(trackingEvent, event.commonData)
        }
    }

    /**
     * User identity is not forwarded to Adobe by this adapter, so setting and clearing a user have
     * no effect here.
     */
    override fun setUser(userId: String) = Unit

    override fun clearUser() = Unit

    private fun handlePage(
        page: TrackingEvent.TrackingPage,
        commonData: Map<String, String>,
    ) {
        // Later puts override earlier ones: common data first, then the section, then extras. If
        // common has cor.section=home, page.section is "sport" and extras has cor.section=x, the
        // result holds x. A null or blank section leaves the common value in place.
        val customData = buildMap {
            putAll(commonData)
            page.section?.takeIf { it.isNotBlank() }?.let {
                put(KEY_SECTION, it)
            }
            putAll(page.extras)
        }.sanitizeWebUrl()

        // The page name gets the "COR/" prefix unless it already has a host token: "home" becomes
        // "COR/home", while "COR/home" and "it.COR/home" pass unchanged.
        adobeService.trackState(
            stateName = prefixedPageName(page.pageName),
            data = customData,
        )
    }

    private fun handleAction(
        action: TrackingEvent.TrackingAction,
        commonData: Map<String, String>,
    ) {
        // In each `commonData + map` the right-hand entries win on a key clash. Logout,
        // subscription start and complete, the retention markers and the notification toggles send
        // nothing. FirstLogin and LoginOk send the same action name and payload.
        when (action) {
            is TrackingEvent.TrackingAction.FirstLogin -> track(
                ACTION_LOGIN_OK,
                commonData + mapOf(
                    KEY_LOGIN_METHOD to action.method.value,
                    KEY_ACTION_LOGIN to FLAG_TRUE,
                ),
            )
            is TrackingEvent.TrackingAction.LoginOk -> track(
                ACTION_LOGIN_OK,
                commonData + mapOf(
                    KEY_LOGIN_METHOD to action.method.value,
                    KEY_ACTION_LOGIN to FLAG_TRUE,
                ),
            )
            is TrackingEvent.TrackingAction.Logout -> Unit
            is TrackingEvent.TrackingAction.RegistrationOk -> track(
                ACTION_REGISTRATION_OK,
                commonData + mapOf(
                    KEY_SECTION to SECTION_REGISTRAZIONE,
                    KEY_REG_METHOD to action.method.value,
                    KEY_ACTION_REGISTRATION to FLAG_TRUE,
                ),
            )
            is TrackingEvent.TrackingAction.SubscriptionConfirmed -> track(
                subscriptionConfirmedAction(action.surface),
                commonData + subscriptionData(action),
            )
            is TrackingEvent.TrackingAction.SubscriptionStart -> Unit
            is TrackingEvent.TrackingAction.SubscriptionComplete -> Unit
            is TrackingEvent.TrackingAction.VideoStart -> track(
                ACTION_VIDEO_START,
                commonData + videoData(action.video, VIDEO_EVENT_START),
            )
            is TrackingEvent.TrackingAction.VideoMilestone -> track(
                ACTION_VIDEO_MILESTONE,
                commonData + videoData(action.video, VIDEO_EVENT_MILESTONE),
            )
            is TrackingEvent.TrackingAction.VideoComplete -> track(
                ACTION_VIDEO_COMPLETE,
                commonData + videoData(action.video, VIDEO_EVENT_COMPLETE),
            )
            TrackingEvent.TrackingAction.Retention1,
            TrackingEvent.TrackingAction.Retention7,
            TrackingEvent.TrackingAction.Retention30,
            TrackingEvent.TrackingAction.NotificationsOn,
            TrackingEvent.TrackingAction.NotificationsOff -> Unit
            is TrackingEvent.TrackingAction.Custom -> track(
                action.name,
                commonData + action.params,
            )
        }
    }

    /**
     * Sanitizing happens after the merge, so a cor.web_url coming from either common data or
     * action params gets cleaned.
     */
    private fun track(actionName: String, data: Map<String, String>) {
        adobeService.trackAction(
            actionName = actionName,
            data = data.sanitizeWebUrl(),
        )
    }

    /**
     * Event and newspaper are always present. Other keys are left out when their value is null,
     * and the string fields pass through putIfNotBlank.
     */
    private fun videoData(video: VideoTrackingData, event: String): Map<String, String> =
        buildMap {
            put(KEY_VIDEO_EVENT, event)
            put(KEY_VIDEO_NEWSPAPER, VIDEO_NEWSPAPER)
            // The title falls back to videoId only when title is null; a non-null title is passed
            // on unchanged, without the fallback.
            putIfNotBlank(KEY_VIDEO_TITLE, video.title ?: video.videoId)
            video.durationSeconds?.let { put(KEY_VIDEO_DURATION, it.toString()) }
            putIfNotBlank(KEY_VIDEO_SEGMENT, video.segment)
            video.timespentSeconds?.let { put(KEY_VIDEO_TIMESPENT, it.toString()) }
            putIfNotBlank(KEY_VIDEO_PLAYER, video.player)
            video.live?.let {
                // live true gives "live", false gives "vod", and null leaves the key out.
                put(KEY_VIDEO_TYPE, if (it) VIDEO_TYPE_LIVE else VIDEO_TYPE_VOD)
            }
            putIfNotBlank(KEY_VIDEO_PAGE, video.pageName)
            video.autoplay?.let {
                // Autoplay is written as the words "true"/"false", unlike the "1" flag used for
                // login and registration.
                put(KEY_VIDEO_AUTOPLAY, if (it) FLAG_TRUE_BOOL else FLAG_FALSE_BOOL)
            }
            video.prerollEnabled?.let { put(KEY_VIDEO_PREROLL, it.toString()) }
            putIfNotBlank(KEY_VIDEO_PROVIDER, video.provider)
            putIfNotBlank(KEY_VIDEO_FEED, video.feed)
            putIfNotBlank(KEY_VIDEO_CHANNEL, video.channel)
            putIfNotBlank(KEY_VIDEO_SECTION, video.section)
            putIfNotBlank(KEY_ADV_ADUNIT, video.adUnit)
        }

    /**
     * A surface value of "home" gives "COR/home/subscription-confirmed".
     */
    private fun subscriptionConfirmedAction(surface: SubscriptionSurface): String =
        "$COR_PREFIX${surface.value}$SEGMENT_SEPARATOR$SUBSCRIPTION_CONFIRMED_SEGMENT"

    private fun subscriptionData(
        action: TrackingEvent.TrackingAction.SubscriptionConfirmed,
    ): Map<String, String> = buildMap {
        // The surface value is sent both as the subsection and inside a flag key. For "home", the
        // flag key is "action.home_subscription_confirmed" with value "1".
        put(KEY_SUBSECTION, action.surface.value)
        put(
            "$ACTION_SUBSCRIPTION_CONFIRMED_PREFIX${action.surface.value}$ACTION_SUBSCRIPTION_CONFIRMED_SUFFIX",
            FLAG_TRUE,
        )
        // Order details are optional; null or blank values are skipped rather than sent empty.
        action.offertaAcquistata?.takeIf { it.isNotBlank() }?.let {
            put(KEY_OFFERTA_ACQUISTATA, it)
        }
        action.numeroOrdine?.takeIf { it.isNotBlank() }?.let {
            put(KEY_NUMERO_ORDINE, it)
        }
        action.dataOrdine?.takeIf { it.isNotBlank() }?.let {
            put(KEY_DATA_ORDINE, it)
        }
    }

    private fun prefixedPageName(pageName: String): String =
        if (pageName.hasHostToken()) pageName else "$COR_PREFIX$pageName"

    private companion object {
        /**
         * The prefix is shared by unprefixed page names and subscription-confirmed action names.
         * The fixed action names below already include it.
         */
        val COR_PREFIX = "COR/"

        const val ACTION_LOGIN_OK = "COR/login_ok"
        const val ACTION_REGISTRATION_OK = "COR/registration_ok"
        const val ACTION_VIDEO_START = "COR/video_start"
        const val ACTION_VIDEO_MILESTONE = "COR/video_milestone"
        const val ACTION_VIDEO_COMPLETE = "COR/video_complete"
        const val ACTION_SUBSCRIPTION_CONFIRMED_PREFIX = "action."
        const val ACTION_SUBSCRIPTION_CONFIRMED_SUFFIX = "_subscription_confirmed"

        const val SUBSCRIPTION_CONFIRMED_SEGMENT = "subscription-confirmed"
        const val SEGMENT_SEPARATOR = "/"
        const val SECTION_REGISTRAZIONE = "registrazione"

        const val VIDEO_EVENT_START = "start"
        const val VIDEO_EVENT_MILESTONE = "milestone"
        const val VIDEO_EVENT_COMPLETE = "complete"
        const val VIDEO_NEWSPAPER = "Corriere"
        const val VIDEO_TYPE_LIVE = "live"
        const val VIDEO_TYPE_VOD = "vod"

        /**
         * Marker value for the login, registration and subscription flags.
         */
        const val FLAG_TRUE = "1"
        const val FLAG_TRUE_BOOL = "true"
        const val FLAG_FALSE_BOOL = "false"

        const val KEY_SECTION = "cor.section"
        const val KEY_SUBSECTION = "cor.subsection"
        const val KEY_LOGIN_METHOD = "login.method"
        const val KEY_REG_METHOD = "reg.method"
        const val KEY_ACTION_LOGIN = "action.login"
        const val KEY_ACTION_REGISTRATION = "action.registration"
        const val KEY_OFFERTA_ACQUISTATA = "cor.offerta_acquistata"
        const val KEY_NUMERO_ORDINE = "cor.numero_ordine"
        const val KEY_DATA_ORDINE = "cor.data"

        const val KEY_VIDEO_EVENT = "rcs.video.event"
        const val KEY_VIDEO_NEWSPAPER = "rcs.video.newspaper"
        const val KEY_VIDEO_TITLE = "rcs.video.title"
        const val KEY_VIDEO_PAGE = "rcs.video.page"
        const val KEY_VIDEO_SEGMENT = "rcs.video.segment"
        const val KEY_VIDEO_DURATION = "rcs.video.duration"
        const val KEY_VIDEO_TIMESPENT = "rcs.video.timespent"
        const val KEY_VIDEO_PLAYER = "rcs.video.player"
        const val KEY_VIDEO_TYPE = "rcs.video.type"
        const val KEY_VIDEO_AUTOPLAY = "rcs.video.autoplay"
        const val KEY_VIDEO_PREROLL = "rcs.video.preroll"
        const val KEY_VIDEO_PROVIDER = "rcs.video.provider"
        const val KEY_VIDEO_FEED = "rcs.video.feed"
        const val KEY_VIDEO_CHANNEL = "rcs.video.channel"
        const val KEY_VIDEO_SECTION = "rcs.video.section"
        const val KEY_ADV_ADUNIT = "adv.adunit"
    }
}

// A page name already carries a host token when its first segment is "COR" or ends with ".COR".
private fun String.hasHostToken(): Boolean {
    // substringBefore returns the whole string when there is no separator. So "COR" has the root
    // "COR" (true), "x.COR/home" has the root "x.COR" (true), and "home/COR" has the root "home"
    // (false).
    val root = substringBefore(HOST_TOKEN_SEPARATOR)

    return root == COR_HOST_TOKEN || root.endsWith(LOCAL_HOST_TOKEN_SUFFIX)
}

// Replaces the web URL entry with its cleaned form when cleaning yields a different, non-blank value.
private fun Map<String, String>.sanitizeWebUrl(): Map<String, String> {
    // With no web URL entry, or when clean returns null, the same map instance is returned
    // untouched.
    val original = this["cor.web_url"] ?: return this
    val sanitized = WebUrlSanitizer.clean(original) ?: return this

    // plus returns a new map in which the cleaned URL replaces the old value under the same key;
    // the receiver is not changed.
    return if (sanitized.isBlank() || sanitized == original) this
    else plus("cor.web_url" to sanitized)
}
