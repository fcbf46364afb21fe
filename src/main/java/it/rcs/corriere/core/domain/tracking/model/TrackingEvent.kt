package it.rcs.corriere.core.domain.tracking.model

// =====================================================================
// Eventi di tracking: azioni ([TrackingAction]) e pageview ([TrackingPage]).
// =====================================================================
sealed interface TrackingEvent {

    /**
     * Sealed, so subtypes can only be declared in this package and module, and every exhaustive
     * when over actions gains a required branch when one is added here.
     */
    sealed interface TrackingAction : TrackingEvent {

        /** Video: avvio, avanzamento a una percentuale, completamento. */
        data class VideoStart(val video: VideoTrackingData) : TrackingAction
        /**
         * percent is not range-checked: negative values or values above 100 are accepted as given.
         */
        data class VideoMilestone(
            val percent: Int, val video: VideoTrackingData,
        ) : TrackingAction
        data class VideoComplete(val video: VideoTrackingData) : TrackingAction

        // ── Trasversali: non appartengono a una pagina ──────────────

        /** Login riuscito con il metodo dato. */
        data class LoginOk(val method: AuthMethod) : TrackingAction
        /** Primo login, con il metodo dato. */
        data class FirstLogin(val method: AuthMethod) : TrackingAction
        /** Registrazione riuscita con il metodo dato. */
        data class RegistrationOk(val method: AuthMethod) : TrackingAction
        /**
         * As a data object, every Logout compares equal and prints as its name.
         */
        data object Logout : TrackingAction

        /**
         * productId is not validated here, so an empty string passes through.
         */
        data class SubscriptionStart(val productId: String) : TrackingAction
        data class SubscriptionComplete(val productId: String) : TrackingAction

        /**
         * Acquisto confermato. Offerta acquistata, numero e data
         * dell'ordine sono opzionali; la superficie di default è la
         * vetrina.
         */
        data class SubscriptionConfirmed(
            val productId: String,
            val surface: SubscriptionSurface = SubscriptionSurface.VETRINA,
            val offertaAcquistata: String? = null,
            val numeroOrdine: String? = null,
            val dataOrdine: String? = null,
        ) : TrackingAction

        /**
         * Each retention mark is its own object, not a class with a day count, so each needs its
         * own branch in an exhaustive when.
         */
        data object Retention30 : TrackingAction
        data object Retention1 : TrackingAction
        data object Retention7 : TrackingAction

        /** Notifiche attivate / disattivate. */
        data object NotificationsOn : TrackingAction
        data object NotificationsOff : TrackingAction

        /**
         * Escape hatch: un tracking che non si adatta agli eventi
         * tipizzati qui sopra, con nome e parametri liberi.
         *
         * Esempio:
         * ```
         * Custom(
         *   name = "video.pause",
         *   params = mapOf(
         *     "video_id" to "abc123",
         *     "video_title" to "Trailer ufficiale",
         *   ),
         * )
         * ```
         */
        data class Custom(
            val name: String,
            val params: Map<String, String> = emptyMap(),
        ) : TrackingAction
    }

    // =====================================================================
    // Pageview
    // =====================================================================
    data class TrackingPage(
        val pageName: String,
        /** Sezione della pagina (facoltativa). */
        val section: String? = null,
        /** Campi contestuali aggiuntivi. */
        val extras: Map<String, String> = emptyMap(),
        val kind: PageViewKind = PageViewKind.CONTENT,
    ) : TrackingEvent
}
