package it.rcs.corriere.shell.rating

/**
 * Sealed for exhaustive when matching; StarRated accepts any Int, since no range is checked here.
 */
sealed interface AppRatingEvent {
    /** Valutazione a stelle scelta dall'utente. */
    data class StarRated(val rating: Int) : AppRatingEvent

    /** Tap sul bottone principale. */
    data object PrimaryClicked : AppRatingEvent

    /** Tap sul bottone secondario. */
    data object SecondaryClicked : AppRatingEvent

    /** Dimissione della schermata. */
    data object Dismissed : AppRatingEvent

    /** Richiesta di valutazione. */
    data object Evaluate : AppRatingEvent
}
