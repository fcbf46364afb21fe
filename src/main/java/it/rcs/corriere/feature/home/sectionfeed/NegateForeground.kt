package it.rcs.corriere.feature.home.sectionfeed

/** Inverte il segnale di app in background per ottenere lo stato foreground. */
internal fun negateForeground(appInBackground: Boolean): Boolean = !appInBackground
