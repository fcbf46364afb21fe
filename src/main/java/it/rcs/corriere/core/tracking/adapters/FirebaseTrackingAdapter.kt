/*
 * Maps domain tracking events onto Firebase Analytics: pages become screen_view events with the
 * screen name and an optional section, and a subset of actions become custom events carrying
 * method, product or video parameters. handle dispatches on the wrapped event. Custom event names
 * pass through sanitize inside log before being sent, whereas screen_view uses the library
 * constant and skips sanitizing. Optional string values are added only when non-null and
 * non-blank, so a Bundle can hold fewer keys than its builder lists.
 */
package it.rcs.corriere.core.tracking.adapters

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import it.rcs.corriere.core.domain.tracking.model.EnrichedTrackingEvent
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.model.VideoTrackingData
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter

/**
 * Adapter Firebase: traduce pagine e azioni di tracking in eventi
 * Firebase Analytics, con nomi evento sanificati.
 *
 * Ogni evento inviato viene scritto nel log con tag `TRACKING-DIAG`.
 */
class FirebaseTrackingAdapter(
    private val firebaseAnalytics: FirebaseAnalytics,
) : TrackingAdapter {

    override fun handle(event: EnrichedTrackingEvent) = when (val e = event.event) {
        is TrackingEvent.TrackingPage -> logPageView(e)
        is TrackingEvent.TrackingAction -> handleAction(e)
    }

    override fun setUser(userId: String) = firebaseAnalytics.setUserId(userId)

    /**
     * Firebase Analytics clears the stored user id when it is given null.
     */
    override fun clearUser() = firebaseAnalytics.setUserId(null)

    private fun logPageView(page: TrackingEvent.TrackingPage) {
        Log.d(DIAG_TAG, "Firebase.logEvent ${FirebaseAnalytics.Event.SCREEN_VIEW} " +
            "name=${page.pageName} section=${page.section}")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, page.pageName)
            // A null or blank section is left out entirely rather than sent as an empty value.
            page.section?.takeIf { it.isNotBlank() }?.let { putString(PARAM_SECTION, it) }
        })
    }

    /**
     * SubscriptionConfirmed is the only subscription action sent here, the opposite choice from
     * the AppsFlyer adapter, which sends start and complete but skips confirmed.
     */
    private fun handleAction(action: TrackingEvent.TrackingAction) = when (action) {
        is TrackingEvent.TrackingAction.LoginOk ->
            log(EVENT_LOGIN_OK, Bundle().apply {
                putString(PARAM_METHOD, action.method.value)
            })

        is TrackingEvent.TrackingAction.RegistrationOk ->
            log(EVENT_REGISTRATION_OK, Bundle().apply {
                putString(PARAM_METHOD, action.method.value)
            })

        is TrackingEvent.TrackingAction.SubscriptionConfirmed ->
            log(EVENT_SUBSCRIPTION_CONFIRMED, Bundle().apply {
                putString(PARAM_PRODUCT_ID, action.productId)
            })

        is TrackingEvent.TrackingAction.VideoStart ->
            log(EVENT_VIDEO_START, videoBundle(action.video))

        is TrackingEvent.TrackingAction.VideoMilestone ->
            log(EVENT_VIDEO_MILESTONE, videoBundle(action.video).apply {
                // The percent is converted to a Long and added to a fresh video bundle, so start,
                // milestone and complete share the same video keys and milestone adds one more.
                putLong(PARAM_PERCENT, action.percent.toLong())
            })

        is TrackingEvent.TrackingAction.VideoComplete ->
            log(EVENT_VIDEO_COMPLETE, videoBundle(action.video))

        // Azioni senza mapping Firebase: nessun evento.
        is TrackingEvent.TrackingAction.FirstLogin,
        TrackingEvent.TrackingAction.Logout,
        is TrackingEvent.TrackingAction.SubscriptionStart,
        is TrackingEvent.TrackingAction.SubscriptionComplete,
        TrackingEvent.TrackingAction.Retention1,
        TrackingEvent.TrackingAction.Retention7,
        TrackingEvent.TrackingAction.Retention30,
        TrackingEvent.TrackingAction.NotificationsOn,
        TrackingEvent.TrackingAction.NotificationsOff,
        is TrackingEvent.TrackingAction.Custom,
        -> Unit
    }

    private fun videoBundle(video: VideoTrackingData): Bundle = Bundle().apply {
        // Each string field is kept only when non-null and non-blank, while duration is kept
        // whenever it is non-null, including zero.
        video.videoId?.takeIf { it.isNotBlank() }?.let { putString(PARAM_VIDEO_ID, it) }
        video.title?.takeIf { it.isNotBlank() }?.let { putString(PARAM_VIDEO_TITLE, it) }
        video.durationSeconds?.let { putLong(PARAM_VIDEO_DURATION, it) }
        video.adUnit?.takeIf { it.isNotBlank() }?.let { putString(PARAM_ADV_ADUNIT, it) }
    }

    private fun log(name: String, params: Bundle) {
        // Every custom name is sanitized here. The current constants are already valid (for
        // example, video_milestone passes unchanged), so this step only changes names that break
        // the rules.
        val safe = sanitize(name)
        Log.d(DIAG_TAG, "Firebase.logEvent $safe params=$params")
        firebaseAnalytics.logEvent(safe, params)
    }

    private companion object {
        /**
         * Sanifica il nome evento per Firebase: solo [A-Za-z0-9_], sempre una
         * lettera iniziale (altrimenti prefisso `ev_`), mai un prefisso riservato,
         * al massimo 40 caratteri.
         */
        fun sanitize(raw: String): String {
            // Every character outside ASCII letters, digits and underscore becomes '_', and the
            // length stays the same; for example, 2fa-login becomes 2fa_login.
            val allowed = raw.map { if (isAllowedNameChar(it)) it else '_' }
                .joinToString("")
            // After the mapping, the only letters that can remain are ASCII, so isLetter here
            // means A-Z or a-z. An empty name has no first character and counts as not starting
            // with a letter, which yields just ev_.
            val startedWithLetter = allowed.firstOrNull()?.isLetter() == true
            // For example, 2fa_login becomes ev_2fa_login.
            val prefixed = if (startedWithLetter) allowed else "$FALLBACK_PREFIX$allowed"
            // The reserved check runs after prefixing, and ev_ matches none of the reserved
            // prefixes, so a name prefixed on the line above never takes this branch.
            val prefixWithReserved = RESERVED_PREFIXES.firstOrNull { prefixed.startsWith(it) }
            // The matched reserved prefix is replaced with ev_, so firebase_open becomes ev_open;
            // only the first matching prefix is removed.
            val unreserved = if (prefixWithReserved != null) {
                "$FALLBACK_PREFIX${prefixed.removePrefix(prefixWithReserved)}"
            } else {
                prefixed
            }
            // Truncation comes last, so an added ev_ counts toward the 40 characters; a
            // 45-character name starting with a digit keeps ev_ plus its first 37 characters.
            return unreserved.take(MAX_NAME_LENGTH)
        }

        private fun isAllowedNameChar(c: Char): Boolean =
            c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c == '_'

        const val EVENT_LOGIN_OK = "login_ok"
        const val EVENT_REGISTRATION_OK = "registration_ok"
        const val EVENT_SUBSCRIPTION_CONFIRMED = "subscription_confirmed"
        const val EVENT_VIDEO_COMPLETE = "video_complete"
        const val EVENT_VIDEO_MILESTONE = "video_milestone"
        const val EVENT_VIDEO_START = "video_start"
        const val PARAM_ADV_ADUNIT = "adv_adunit"
        const val PARAM_METHOD = "method"
        const val PARAM_PERCENT = "percent"
        const val PARAM_PRODUCT_ID = "product_id"
        const val PARAM_SECTION = "section"
        const val PARAM_VIDEO_DURATION = "video_duration"
        const val PARAM_VIDEO_ID = "video_id"
        const val PARAM_VIDEO_TITLE = "video_title"
        const val MAX_NAME_LENGTH = 40
        const val FALLBACK_PREFIX = "ev_"
        /**
         * These prefixes are matched case-sensitively by startsWith, so Firebase_x does not match.
         */
        val RESERVED_PREFIXES = listOf("firebase_", "google_", "ga_")
    }
}

/**
 * Private to this file and identical in value to the tag in the AppsFlyer adapter.
 */
private const val DIAG_TAG = "TRACKING-DIAG"
