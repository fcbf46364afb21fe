package it.rcs.corriere.feature.home.hp

/** Sorgente dell'orario corrente in millisecondi. */
private val currentTimeMillis: () -> Long = System::currentTimeMillis
