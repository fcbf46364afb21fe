package it.rcs.corriere.core.domain.userlocal.exception

/**
 * Eccezione lanciata quando lo stato di autenticazione cambia durante
 * la selezione del local.
 */
public class AuthStateChangedException(
    message: String = "Auth state changed during local selection",
) : RuntimeException(message)
