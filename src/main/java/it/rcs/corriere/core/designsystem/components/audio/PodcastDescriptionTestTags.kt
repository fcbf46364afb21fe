package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags espliciti per [PodcastDescriptionSection].
 *
 * Tag annidati:
 * - [BodyTestTagPrefix] e' un PREFISSO stabile per il nodo della descrizione espandibile.
 */
object PodcastDescriptionTestTags {
    /** Tag del root della [PodcastDescriptionSection]. */
    const val Root: String = "podcast-description-root"

    /** Tag dell'intestazione. */
    const val Header: String = "podcast-description-header"

    /** Tag del body (descrizione espandibile). */
    const val Body: String = "podcast-description-body"

    /** Tag prefix del node renderizzato dall'expandable della descrizione. */
    const val BodyTestTagPrefix: String = "podcast-description-body-expandable"

    /** Tag del blocco di non disponibilita'. */
    const val UnavailableLabel: String = "podcast-description-unavailable"

    /** Tag del blocco "Disponibile dal". */
    const val AvailableFromLabel: String = "podcast-description-available-from"
}
