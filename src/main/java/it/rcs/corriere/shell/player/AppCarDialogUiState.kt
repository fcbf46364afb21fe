/*
 * Immutable snapshot read by the dialog host; each non-null field makes its matching dialog
 * appear.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.audio.price.AppCarPromoDialogOptions
import it.rcs.corriere.core.domain.audio.price.RegistrationSuccessDialogOptions

data class AppCarDialogUiState(
    val promoDialog: AppCarPromoDialogOptions? = null,
    val successDialog: RegistrationSuccessDialogOptions? = null,
)
