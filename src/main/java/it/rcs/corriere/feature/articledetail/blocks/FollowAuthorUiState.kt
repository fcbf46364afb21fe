package it.rcs.corriere.feature.articledetail.blocks

/**
 * Stato del pulsante "Segui" di un autore, modellato come sealed type:
 * gli stati possibili sono soltanto quelli dichiarati qui.
 */
sealed interface FollowAuthorUiState {
    /** Nessun pulsante "Segui": da nascondere del tutto. */
    data object Hidden : FollowAuthorUiState

    /** Identità autore in risoluzione: caricamento in corso. */
    data object InProgress : FollowAuthorUiState

    /** Autore risolto e non ancora seguito. */
    data class NotFollowing(
        override val externalId: String,
        override val name: String,
        override val imageUrl: String?,
        override val description: String?,
    ) : Resolved

    /** Autore risolto e già seguito. */
    data class Following(
        override val externalId: String,
        override val name: String,
        override val imageUrl: String?,
        override val description: String?,
    ) : Resolved

    /**
     * La parte di stato che esiste solo quando l'autore è stato risolto:
     * uno dei due stati [Following] / [NotFollowing].
     */
    sealed interface Resolved : FollowAuthorUiState {
        /** Id esterno dell'autore. */
        val externalId: String

        /** Nome dell'autore. */
        val name: String

        /** Immagine dell'autore (può essere `null`). */
        val imageUrl: String?

        /** Descrizione dell'autore (può essere `null`). */
        val description: String?

        /**
         * Ritorna lo stesso autore come [Following] se [following] è `true`,
         * altrimenti come [NotFollowing].
         */
        fun toggled(following: Boolean): Resolved =
            if (following) Following(externalId, name, imageUrl, description) else NotFollowing(externalId, name, imageUrl, description)
    }
}
