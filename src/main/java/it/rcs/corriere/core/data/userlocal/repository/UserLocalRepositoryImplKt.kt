/*
 * Declares a log tag plus a prefix length and suffix for redacting values.
 */
package it.rcs.corriere.core.data.userlocal.repository

private const val TAG = "UserLocal"

private const val REDACT_PREFIX_LENGTH = 4
private const val REDACT_SUFFIX = "***"
