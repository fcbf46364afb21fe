package it.rcs.corriere.core.billing.model

/**
 * Errori di dominio durante un restore degli acquisti.
 *
 * Estendono [Throwable] per poterli usare direttamente come eccezioni
 * (es. con `Result.failure(...)`).
 *
 * Ogni caso porta un [userCode] alfanumerico (es. `R-7`) che
 * l'utente può comunicare al Customer Service.
 */
sealed class RestoreError(val userCode: String) : Throwable() {

    /**
     * La query degli acquisti da ripristinare è fallita.
     */
    data object QueryFailed : RestoreError(CODE_QUERY_FAILED)

    /**
     * Lo Store non era disponibile quando l'utente ha provato.
     * Il codice utente è vuoto: nessun codice viene mostrato all'utente.
     */
    data object ServiceUnavailable : RestoreError("")

    /**
     * Private, so callers reach the code only through userCode.
     */
    private companion object {
        /**
         * Changing this value changes the code users quote to Customer Service.
         */
        const val CODE_QUERY_FAILED: String = "R-7"
    }
}
