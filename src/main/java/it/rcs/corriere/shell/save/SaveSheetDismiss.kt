package it.rcs.corriere.shell.save

import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant

/**
 * Evento di dismiss dal OS per [variant] per preservare la navigazione quando la variante è impilata.
 */
fun saveSheetDismissEvent(variant: SaveSheetVariant): SaveSheetEvent = when (variant) {
    is SaveSheetVariant.CreateCollection -> SaveSheetEvent.BackFromCreateCollection
    is SaveSheetVariant.ConfirmRemoval -> SaveSheetEvent.CancelRemoveFromCollection
    else -> SaveSheetEvent.DismissSheet
}
