package it.rcs.corriere.core.domain.userlocal.exception

/**
 * Eccezione lanciata quando il [localId] richiesto non esiste nel
 * catalogo delle sezioni disponibili.
 */
public class LocalNotInCatalogException(
    public val localId: String,
    message: String = "Local id '$localId' not found in catalog",
) : RuntimeException(message)
