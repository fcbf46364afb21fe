package it.rcs.corriere.feature.home.util

/**
 * Causa di una nuova page view ADV, usata solo per il logging in [startLogged]:
 * [logValue] è il valore di `trigger` scritto nel log.
 */
internal enum class AdvPageViewTrigger(val logValue: String) {
    /**
     * Log output depends on logValue, not the constant name; renaming a constant leaves the logs
     * unchanged.
     */
    ACTIVATION("activation"),

    RETURN("return"),

    RESELECT("reselect"),

    REFRESH("refresh"),

    REENTRY("reentry"),

    NAVIGATION("navigation");
}
