package it.rcs.corriere.feature.home.sectionfeed

/**
 * Errori bloccanti del caricamento di una sezione.
 */
sealed interface SectionHardError {
  /** Errore generico. */
  data object Generic : SectionHardError

  /** Rete non disponibile. */
  data object NetworkUnavailable : SectionHardError
}
