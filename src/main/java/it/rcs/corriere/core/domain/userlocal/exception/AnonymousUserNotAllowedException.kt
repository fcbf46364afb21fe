package it.rcs.corriere.core.domain.userlocal.exception

/**
 * Eccezione lanciata quando la selezione del local è richiesta da un
 * utente non autenticato.
 */
public class AnonymousUserNotAllowedException(
    message: String = "selectLocal requires an authenticated user",
) : RuntimeException(message)
