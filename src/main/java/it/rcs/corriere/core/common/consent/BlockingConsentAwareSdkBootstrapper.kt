package it.rcs.corriere.core.common.consent

/**
 * Bootstrapper che [ThirdPartySdkBootstrapRunner] esegue **prima** di tutti
 * gli altri [ConsentAwareSdkBootstrapper].
 */
interface BlockingConsentAwareSdkBootstrapper : ConsentAwareSdkBootstrapper
