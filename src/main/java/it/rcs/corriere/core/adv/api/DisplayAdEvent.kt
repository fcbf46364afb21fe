package it.rcs.corriere.core.adv.api

import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Eventi emessi da un [DisplayAdHandle] sullo stream `events`.
 */
public sealed interface DisplayAdEvent {
    /**
     * Loaded, Impression, Clicked and Closed are singletons that carry no data; only Error and
     * Refreshed carry a payload.
     */
    public data object Loaded : DisplayAdEvent
    public data class Error(val cause: Throwable) : DisplayAdEvent
    public data object Impression : DisplayAdEvent
    public data object Clicked : DisplayAdEvent
    public data object Closed : DisplayAdEvent
    /** Ad aggiornato; [sizeServed] è la dimensione servita. */
    public data class Refreshed(val sizeServed: AdvSize) : DisplayAdEvent
}
