package it.rcs.corriere.core.data.menupreferences.repository

private const val TAG = "MenuPreferences"
private const val REDACT_PREFIX_LENGTH = 4
private const val REDACT_SUFFIX = "***"
