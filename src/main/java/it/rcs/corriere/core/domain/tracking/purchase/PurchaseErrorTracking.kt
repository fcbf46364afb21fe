package it.rcs.corriere.core.domain.tracking.purchase

import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Helper per il tracking errori sottoscrizione:
 *  - naming convention `COR/<siteSurface>/error`
 *  - flag di errore `action.error` ed errore tecnico `cor.errore`:
 *    formato `<codice_errore>-<codice_progressivo_redeem>-<messaggio di errore completo>`,
 *    con `NESSUNO` quando il codice progressivo redeem non è valorizzato.
 */
object PurchaseErrorTracking {

    /**
     * errorAction fills this with surface.value, the same value used as the middle segment of the
     * action name.
     */
    const val KEY_SUBSECTION = "cor.subsection"
    const val KEY_ACTION_ERROR = "action.error"
    const val KEY_PRODUCTID_SELEZIONATO = "cor.productid_selezionato"
    const val KEY_ERRORE = "cor.errore"

    const val ERROR_SEGMENT = "error"
    const val NO_SUB_CODE = "NESSUNO"
    const val FLAG_TRUE = "1"

    private const val SEGMENT_SEPARATOR = "/"
    private const val ERRORE_SEPARATOR = "-"

    fun errorActionName(surface: SubscriptionSurface): String =
        "COR/" + surface.value + SEGMENT_SEPARATOR + ERROR_SEGMENT

    /**
     * Costruisce la stringa `cor.errore` nel formato
     * `<codice_errore>-<codice_progressivo_redeem>-<messaggio di errore completo>`.
     */
    fun formatErrore(code: String, subCode: String?, message: String): String {
        // A null or blank subCode becomes NESSUNO, so the string always has three parts. For
        // example, ("E42", null, "timeout") gives "E42-NESSUNO-timeout".
        val effectiveSubCode = (subCode?.takeIf { it.isNotBlank() }) ?: NO_SUB_CODE
        // Code and message are joined as they are, so any "-" inside them stays in the output.
        return "$code$ERRORE_SEPARATOR$effectiveSubCode$ERRORE_SEPARATOR$message"
    }

    /**
     * Costruisce l'evento `TrackingAction.Custom` di un errore di sottoscrizione completo per la
     * superficie [surface]: nome `COR/<siteSurface>/error` + `cor.subsection` + flag `action.error`
     * + `cor.productid_selezionato` + `cor.errore`.
     */
    fun errorAction(
        surface: SubscriptionSurface,
        productId: String,
        code: String,
        subCode: String?,
        message: String,
    ): TrackingEvent.TrackingAction.Custom =
        TrackingEvent.TrackingAction.Custom(
            name = errorActionName(surface),
            params = mapOf(
                KEY_SUBSECTION to surface.value,
                KEY_ACTION_ERROR to FLAG_TRUE,
                KEY_PRODUCTID_SELEZIONATO to productId,
                KEY_ERRORE to formatErrore(code, subCode, message),
            ),
        )
}
