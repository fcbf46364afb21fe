package it.rcs.corriere.core.designsystem.theme.textscale

/**
 * Receiver for the named Corriere text tokens, exposed as extension properties.
 */
object CorriereTextTokens
