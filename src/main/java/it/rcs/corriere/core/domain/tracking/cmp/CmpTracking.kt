package it.rcs.corriere.core.domain.tracking.cmp

/**
 * Costanti pure della nomenclatura dei tag di tracciamento per il flusso consenso CMP.
 * Copre due eventi componibili:
 *
 * - `cmp_privacy_banner_{accetta|salva_accetta|rifiuta|salva_rifiuta}` — scelte sul banner.
 * - `cmp_preferenze_salva_{accetta|rifiuta}` — salvataggio esplicito delle preferenze.
 *
 * Pagine con `/`, chiave azione `action.cmp_privacy_banner`.
 */
public object CmpTracking {
    // ─── Slug azione ────────────────────────────────────────────────
    public const val ACCETTA: String = "accetta"
    /**
     * These slugs are appended after "_" by bannerAction, so SALVA_ACCETTA gives
     * "COR/cmp_privacy_banner_salva_accetta". Because the slugs contain "_" themselves, the action
     * name cannot be split back on "_".
     */
    public const val SALVA_ACCETTA: String = "salva_accetta"
    public const val RIFIUTA: String = "rifiuta"
    public const val SALVA_RIFIUTA: String = "salva_rifiuta"
    public const val PREFERENZE: String = "preferenze"
    public const val SALVA: String = "salva"

    // ─── Nomi di pagina e azione ────────────────────────────────────
    public const val PREFERENCE_CMP: String = "preference_cmp"
    public const val CMP_PRIVACY_BANNER: String = "cmp_privacy_banner"
    public const val CMP_PREFERENZE_SALVA: String = "cmp_preferenze_salva"
    /**
     * savePreferencesAction appends its argument unchanged, so pass one of these two full names.
     * Passing CMP_PREFERENZE_SALVA gives "COR/cmp_preferenze_salva", with no choice suffix.
     */
    public const val CMP_PREFERENZE_SALVA_ACCETTA: String = "cmp_preferenze_salva_accetta"
    public const val CMP_PREFERENZE_SALVA_RIFIUTA: String = "cmp_preferenze_salva_rifiuta"

    // ─── Chiavi ─────────────────────────────────────────────────────
    public const val KEY_ACTION_CMP_PRIVACY_BANNER: String = "action.cmp_privacy_banner"
    /**
     * The string is the same as AudioTracking.KEY_SUBSECTION, but it is declared separately here,
     * so the two must be kept equal by hand.
     */
    public const val KEY_SUBSECTION: String = "cor.subsection"

    // ─── Pagine sorgente (prefisso COR/) ────────────────────────────
    /** Prefisso di ogni pagina e azione tracciata. */
    private const val COR_PREFIX: String = "COR/"

    /**
     * "/" joins page path segments ("COR/onboarding/privacy"), while "_" joins the words of an
     * action name ("cmp_privacy_banner_rifiuta").
     */
    private const val PATH_SEPARATOR: String = "/"
    private const val SEGMENT_SEPARATOR: String = "_"

    /**
     * Pagina sorgente su preference_cmp: "COR/preference_cmp".
     */
    public fun preferenceCmpPage(): String = COR_PREFIX + PREFERENCE_CMP

    /**
     * Pagina 1° avvio `/onboarding/privacy`: "COR/onboarding/privacy".
     */
    public fun onboardingPrivacyPage(): String = COR_PREFIX + SUBSECTION_ONBOARDING + PATH_SEPARATOR + SUBSECTION_PRIVACY

    /**
     * Azione banner: "COR/cmp_privacy_banner_{accetta|salva_accetta|rifiuta|salva_rifiuta}".
     */
    public fun bannerAction(choice: String): String = COR_PREFIX + CMP_PRIVACY_BANNER + SEGMENT_SEPARATOR + choice

    /**
     * Azione salvataggio: "COR/cmp_preferenze_salva_{accetta|rifiuta}".
     */
    public fun savePreferencesAction(segment: String): String = COR_PREFIX + segment

    // ─── Sotto-sezioni (cor.subsection) ─────────────────────────────
    /** Sotto-sezione pagina 1° avvio: `/onboarding/privacy` → `onboarding`. */
    public const val SUBSECTION_ONBOARDING: String = "onboarding"

    /** Sotto-sezione pagina 1° avvio: `/onboarding/privacy` → `privacy`. */
    public const val SUBSECTION_PRIVACY: String = "privacy"
}
