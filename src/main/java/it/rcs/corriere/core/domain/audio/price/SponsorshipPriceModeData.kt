package it.rcs.corriere.core.domain.audio.price

/**
 * Dati “di mode” per la logica prezzo.
 *
 * I dialog arrivano come opzioni strutturate.
 */
data class SponsorshipPriceModeData(
    val appCarPriceErrorMessage: String?,
    val showAppCarPromoDialog: Boolean,
    val showRegistrationSuccessDialog: Boolean,
    val appCarPromoDialogOptions: AppCarPromoDialogOptions?,
    val registrationSuccessDialogOptions: RegistrationSuccessDialogOptions?,
)
