package it.rcs.corriere.shell.save

import it.rcs.corriere.core.designsystem.components.saved.CollectionAction
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Stato render del sheet.
 */
data class SaveSheetState(
    val articleId: String = "",
    val isSaved: Boolean = false,
    val collections: List<CollectionUiModel> = emptyList(),
    val variant: SaveSheetVariant = SaveSheetVariant.Loading,
    val pendingCollectionId: String? = null,
    val pendingCollectionAction: CollectionAction? = null,
    val savedCollectionIds: Set<String> = emptySet(),
    val isCreatingCollection: Boolean = false,
    val newCollectionName: String = "",
    // Contatori usati come segnali per la UI.
    val createdCollectionSignal: Int = 0,
    val successToastSignal: Int = 0,
    val successToast: SaveSuccessToast? = null,
)
