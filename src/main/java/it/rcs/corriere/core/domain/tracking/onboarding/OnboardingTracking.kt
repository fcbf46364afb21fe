package it.rcs.corriere.core.domain.tracking.onboarding

/**
 * Convenzioni di naming della User Journey di onboarding.
 *
 * Il [nome][name] di ogni pagina della journey segue il compliant path
 * `COR/onboarding/<segmento>`. Le azioni espongono un [actionName] nella
 * forma `onboarding-<segmento>` e usano come sottosezione
 * [SUBSECTION_ONBOARDING].
 */
object OnboardingTracking {
    /** Valore del parametro `cor.subsection` per ogni pagina/azione di onboarding. */
    const val SUBSECTION_ONBOARDING: String = "onboarding"

    /**
     * Parameter keys, kept next to the values built here so callers send keys and values from one
     * place.
     */
    const val KEY_SUBSECTION: String = "cor.subsection"
    const val KEY_ACTION_NAME: String = "action.name"
    const val KEY_LISTA_PREFERENZE: String = "action.lista_preferenze"

    /**
     * COR_PREFIX already ends with the separator, so name adds PATH_SEPARATOR once: name(ACCEDI)
     * gives COR/onboarding/accedi.
     */
    private const val COR_PREFIX = "COR/"
    private const val PATH_SEPARATOR = "/"
    /**
     * Segments are joined unchecked, so their own dashes pass through:
     * actionName(PREFERENZE_SALTA) gives onboarding-preferenze-salta.
     */
    private const val ACTION_NAME_SEPARATOR = "-"
    /**
     * Same spelling as SUBSECTION_ONBOARDING, but a separate constant: changing one leaves the
     * other as it is.
     */
    private const val ONBOARDING = "onboarding"

    /** Segmento della pagina di inizio. */
    const val INIZIO: String = "inizio"

    /** Segmento del flusso di accesso. */
    const val ACCEDI: String = "accedi"

    /** Segmento del flusso di abbonamento. */
    const val ABBONATI: String = "abbonati"

    /** Segmento del flusso di impostazione delle preferenze. */
    const val PREFERENZE: String = "preferenze"

    /** Segmento del flusso di recupero abbonamento. */
    const val RECUPERA_ABBONAMENTO: String = "recupera-abbonamento"

    /** Segmento dell'azione di chiusura. */
    const val CHIUDI: String = "chiudi"

    /** Segmento del passaggio di attivazione del consenso notifiche. */
    const val ATTIVAZIONE_NOTIFICHE: String = "attivazione-notifiche"

    /** Segmento del passaggio di personalizzazione delle preferenze. */
    const val PREFERENZE_CONTINUA: String = "preferenze-continua"

    /** Segmento di salto nella configurazione delle preferenze. */
    const val PREFERENZE_SALTA: String = "preferenze-salta"

    /** Segmento di scelta dell'utente di attivare le notifiche. */
    const val NOTIFICHE_ATTIVATE: String = "notifiche-attivate"

    /** Segmento di scelta dell'utente di disattivare le notifiche. */
    const val NOTIFICHE_DISATTIVATE: String = "notifiche-disattivate"

    /**
     * Costruisce il compliant path di una pagina della journey:
     * `COR/onboarding/<segmento>` (es. `COR/onboarding/accedi`).
     */
    fun name(segment: String): String =
        COR_PREFIX + ONBOARDING + PATH_SEPARATOR + segment

    /**
     * Costruisce l'`actionName` di un'azione della journey:
     * `onboarding-<segmento>` (es. `onboarding-chiudi`).
     */
    fun actionName(segment: String): String =
        ONBOARDING + ACTION_NAME_SEPARATOR + segment
}
