package it.rcs.corriere.core.adv.dfp.repository

/**
 * Private at top level, so this tag is visible only inside this file.
 */
private const val TAG = "DfpConfigRepository"
