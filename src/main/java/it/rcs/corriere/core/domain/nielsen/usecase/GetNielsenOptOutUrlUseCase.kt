package it.rcs.corriere.core.domain.nielsen.usecase

import it.rcs.corriere.core.domain.nielsen.NielsenService

/** Returns the Nielsen opt-out URL. Never null. */
class GetNielsenOptOutUrlUseCase(
    private val nielsenService: NielsenService,
) {
    /**
     * Delegates on every call with no caching, so the service alone decides the returned URL.
     */
    operator fun invoke(): String? = nielsenService.optOutUrl()
}
