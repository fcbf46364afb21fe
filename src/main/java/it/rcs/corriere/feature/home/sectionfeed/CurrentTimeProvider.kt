package it.rcs.corriere.feature.home.sectionfeed

/**
 * Sorgente predefinita del tempo corrente (wall-clock, millisecondi).
 */
internal val CurrentTimeProvider: () -> Long = System::currentTimeMillis
