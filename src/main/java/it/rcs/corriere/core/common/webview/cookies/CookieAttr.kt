package it.rcs.corriere.core.common.webview.cookies

/** Cookie attribute names & separators used while building the `Set-Cookie` value. */
internal object CookieAttr {
    /**
     * Each constant starts with "; " so it can be appended straight after the previous attribute.
     */
    const val PATH = "; Path="
    const val DOMAIN = "; Domain="
    const val EXPIRES = "; Expires="
    const val SECURE = "; Secure"
    const val HTTP_ONLY = "; HttpOnly"
}
