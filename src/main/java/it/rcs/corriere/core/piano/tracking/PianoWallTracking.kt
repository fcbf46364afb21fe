/*
 * Creates the wall's tracking events: one overlay page view and custom actions for login,
 * subscribe and close. Every name and key comes from PianoSurfaceTracking with page type "wall",
 * so action names come out as "COR/wall/login", "COR/wall/subscribe" and "COR/wall/close".
 */
package it.rcs.corriere.core.piano.tracking

import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer

/**
 * Eventi di tracking per la wall: il `pageview` e le azioni (subscribe/login/close).
 *
 * Si riusa [PianoSurfaceTracking] per i nomi costruiti.
 */
object PianoWallTracking {

    fun pageView(webUrl: String?): TrackingEvent.TrackingPage =
        TrackingEvent.TrackingPage(
            pageName = PianoSurfaceTracking.pageName(PianoSurfaceTracking.PAGETYPE_WALL),
            // La wall è un overlay, non una view di vetrina.
            kind = PageViewKind.OVERLAY,
            extras = buildMap {
                // Page type, section and subsection all carry the same value, "wall".
                put(PianoSurfaceTracking.KEY_PAGETYPE, PianoSurfaceTracking.PAGETYPE_WALL)
                put(PianoSurfaceTracking.KEY_SECTION, PianoSurfaceTracking.PAGETYPE_WALL)
                put(PianoSurfaceTracking.KEY_SUBSECTION, PianoSurfaceTracking.PAGETYPE_WALL)
                // The web URL is added only when the sanitizer returns a non-null, non-blank
                // value; otherwise the key is left out of the map.
                WebUrlSanitizer.clean(webUrl)?.takeIf { it.isNotBlank() }?.let { put(PianoSurfaceTracking.KEY_WEB_URL, it) }
            }
        )

    fun loginAction(): TrackingEvent.TrackingAction.Custom =
        TrackingEvent.TrackingAction.Custom(
            name = PianoSurfaceTracking.loginAction(PianoSurfaceTracking.PAGETYPE_WALL),
            params = buttonParams(PianoSurfaceTracking.ACTION_LOGIN)
        )

    /**
     * The same product id goes under both product keys, which are added to the two button params
     * for four entries in all.
     */
    fun subscribeAction(productId: String): TrackingEvent.TrackingAction.Custom =
        TrackingEvent.TrackingAction.Custom(
            name = PianoSurfaceTracking.subscribeAction(PianoSurfaceTracking.PAGETYPE_WALL),
            params = buttonParams(PianoSurfaceTracking.ACTION_SUBSCRIBE) +
                mapOf(
                    PianoSurfaceTracking.KEY_PRODUCT_BTN_CLICKED to productId,
                    PianoSurfaceTracking.KEY_PRODUCTID_SELEZIONATO to productId
                )
        )

    fun closeAction(): TrackingEvent.TrackingAction.Custom =
        TrackingEvent.TrackingAction.Custom(
            name = PianoSurfaceTracking.closeAction(PianoSurfaceTracking.PAGETYPE_WALL),
            params = buttonParams(PianoSurfaceTracking.ACTION_CLOSE)
        )

    /**
     * "wall" hits the fallback of buttonKey, so the button goes under "action.subscription_btn";
     * for example, close gives {cor.subsection=wall, action.subscription_btn=close}.
     */
    private fun buttonParams(button: String): Map<String, String> = mapOf(
        PianoSurfaceTracking.KEY_SUBSECTION to PianoSurfaceTracking.PAGETYPE_WALL,
        PianoSurfaceTracking.buttonKey(PianoSurfaceTracking.PAGETYPE_WALL) to button
    )
}
