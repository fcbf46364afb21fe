package it.rcs.corriere.core.domain.webview.auth

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import kotlin.jvm.Throws

/**
 * Firma il valore del cookie usato dal paywall.
 */
interface PaywallCookieSigner {

    /**
     * Costruisce il valore completo del cookie firmato.
     *
     * @param userId    identificativo dell'utente
     * @param sessionId identificativo della sessione
     *
     * @throws java.security.InvalidKeyException         se la chiave di firma non è valida
     * @throws java.security.NoSuchAlgorithmException    se l'algoritmo di firma non è disponibile
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun sign(userId: String, sessionId: String): String

    /**
     * Nome del cookie del paywall.
     */
    val cookieName: String
}
