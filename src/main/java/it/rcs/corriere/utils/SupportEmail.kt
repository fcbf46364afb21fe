/*
 * Holds a support mail account and the mailto scheme prefix.
 */
package it.rcs.corriere.utils

object SupportEmail {
    const val MAIL_ACCOUNT  = "helpdesk@support.example"
    const val MAIL_URI      = "mailto:"
}
