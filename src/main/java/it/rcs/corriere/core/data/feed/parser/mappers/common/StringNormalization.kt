package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Trims the string; returns null when it is null or empty after trimming.
 */
public fun String?.trimmedOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
