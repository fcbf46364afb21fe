/*
 * Declares a file-private log tag and a seconds-to-milliseconds factor.
 */
package it.rcs.corriere.core.data.audio.listening.repository

private const val TAG = "AudioUserManager"

private const val MILLIS_PER_SECOND = 1_000L
