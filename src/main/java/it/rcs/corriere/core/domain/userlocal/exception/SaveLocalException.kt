package it.rcs.corriere.core.domain.userlocal.exception

/**
 * Eccezione lanciata quando il salvataggio della selezione del local
 * fallisce.
 */
public class SaveLocalException(
    message: String = "Failed to persist user local selection",
    cause: Throwable? = null,
) : RuntimeException(message, cause)
