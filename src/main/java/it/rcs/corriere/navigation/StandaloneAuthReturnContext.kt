package it.rcs.corriere.navigation

/**
 * Contesto di ritorno del login standalone.
 */
enum class StandaloneAuthReturnContext {
    /** Ritorno generico. */
    GENERIC,

    /** Login dall'onboarding dopo un acquisto. */
    ONBOARDING_POST_PURCHASE,

    /** Wall login sulla Home. */
    HOME_LOGIN_WALL,

    /** Login dal selettore citta'. */
    CITY_SELECTOR,

    /** Login dalla tab FOR YOU. */
    FOR_YOU_TAB,

    /** Accesso concorrente. */
    CONCURRENT_ACCESS,
}
