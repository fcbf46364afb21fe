package it.rcs.corriere.common.email

/** Support inbox address. */
object SupportEmailConfig {
    /**
     * Used both in the mailto: URI and in EXTRA_EMAIL.
     */
    const val RECIPIENT = "support@mail.example"
}
