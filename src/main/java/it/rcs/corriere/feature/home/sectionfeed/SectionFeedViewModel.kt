package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.feed.exception.FeedException

/** Tag di log per il feed delle sezioni. */
private const val TAG = "SectionFeedVM"

/** Restituisce il Throwable come [FeedException], oppure null se è di altro tipo. */
private fun Throwable.toFeedExceptionOrNull(): FeedException? =
    this as? FeedException
