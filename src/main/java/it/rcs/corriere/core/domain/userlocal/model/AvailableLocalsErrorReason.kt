package it.rcs.corriere.core.domain.userlocal.model

/**
 * Why the list of available local editions could not be loaded.
 */
public enum class AvailableLocalsErrorReason {
    NETWORK_FAILURE,
}
