/*
 * Holds the path prefixes and suffixes that the WebView route matchers must not claim. The lists
 * carry no matching logic of their own, so the comparison against a path is up to their users.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Denylist of paid / footer / account / service paths that must NOT
 * be claimed by the WebView route matchers.
 */
object StructuralDenyList {
    /**
     * Under a plain startsWith check, entries without a trailing slash also cover longer siblings.
     * For example, "/natale" would match "/natale-2024".
     */
    val PREFIXES =
        listOf(
            "/economia",
            "/salute",
            "/la-lettura/contenuti-del-giorno/",
            "/laletturaapp/",
            "/app-economia",
            "/app-figli-genitori",
            "/oauth/",
            "/account/",
            "/accesso",
            "/registrazione/",
            "/changepassword.do",
            "/check-app/deeplink",
            "/native",
            "",
            "/terminiecondizioni",
            "/corcommunitynew",
            "/promo-",
            "/offerta-speciale-limitata",
            "/le-lezioni-del-corriere",
            "/le-serie-del-corriere",
            "/sapere",
            "/natale",
            "/estate",
            "/compleanno",
            "/tour-150-anni",
            "/vetrina-de",
        )

    val SUFFIXES =
        listOf(
            "",
        )
}
