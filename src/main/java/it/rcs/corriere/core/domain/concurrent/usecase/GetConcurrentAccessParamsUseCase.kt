package it.rcs.corriere.core.domain.concurrent.usecase

/**
 * Private to this file, so no other file can read this price type.
 */
private const val CONCURRENT_ACCESS_PRICE_TYPE = "FR"
