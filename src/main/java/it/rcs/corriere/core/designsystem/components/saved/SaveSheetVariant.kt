package it.rcs.corriere.core.designsystem.components.saved

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * States of the save sheet. Because the interface is sealed, every exhaustive when must handle
 * each variant, so adding one breaks those call sites until they are updated. isSaved defaults to
 * true in WithCollections and NoCollections, so leaving it out shows the article as saved.
 */
sealed interface SaveSheetVariant {

    /** Caricamento delle collezioni in corso. */
    data object Loading : SaveSheetVariant

    /** Mostra la lista di collezioni. */
    data class WithCollections(
        val collections: List<CollectionUiModel>,
        /** ID collezione con operazione save/remove in corso, null se idle. */
        val pendingCollectionId: String?,
        /** ID collezioni in cui l'articolo è attualmente salvato. */
        val savedCollectionIds: Set<String>,
        /** Tipo di operazione pendente, null se idle. */
        val pendingCollectionAction: CollectionAction? = null,
        /** false = articolo non salvato, true = articolo salvato. */
        val isSaved: Boolean = true,
    ) : SaveSheetVariant

    /**
     * Utente senza collezioni.
     * [isSaved] indica se l'articolo è salvato.
     */
    data class NoCollections(val isSaved: Boolean = true) : SaveSheetVariant

    /**
     * Campo di testo per il nome di una collezione.
     * [mode] determina se si sta creando una nuova collezione o modificandone una esistente.
     */
    data class CreateCollection(
        val name: String,
        val isCreating: Boolean = false,
        val mode: CollectionNameMode = CollectionNameMode.CREATE,
        val collectionId: String? = null,
        val errorMessageRes: Int? = null,
    ) : SaveSheetVariant

    /**
     * Conferma prima di rimuovere l'articolo dalla collezione.
     */
    data class ConfirmRemoval(
        val collectionId: String?,
        val collectionName: String,
    ) : SaveSheetVariant

    /** Utente non autenticato. */
    data object Unauthenticated : SaveSheetVariant
}
