package it.rcs.corriere.core.adv.liveramp.securesignals

import android.util.Log

import it.rcs.corriere.core.adv.liveramp.LiveRampEmissionPolicy
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityWriteThrough

/**
 * Write‑through that mirrors the [LiveRampIdentityState] into
 * [LiveRampSecureSignalCache.publish], the process‑wide slot the secure‑
 * signal delegate reads (see [RampIdSecureSignalAdapterDelegate]).
 *
 * The [LiveRampEmissionPolicy] determines the emittable identity; the
 * slot is `""` (empty sentinel) whenever the policy yields none.
 */
public class LiveRampSecureSignalWriteThrough(
    private val emissionPolicy: LiveRampEmissionPolicy,
    private val cache: (String) -> Unit = LiveRampSecureSignalCache::publish,
) : LiveRampIdentityWriteThrough {

    override fun onIdentityStateChanged(state: LiveRampIdentityState) {
        // A null emittable identity or a null envelope both collapse to the empty sentinel, so the
        // slot is overwritten and cleared rather than left holding an earlier envelope.
        val envelope = emissionPolicy.emittableIdentity(state)?.envelope.orEmpty()
        cache(envelope)
        // Only presence is logged, never the envelope value itself.
        Log.d("LiveRampIdentity", "Secure signal cache updated — present=${envelope.isNotEmpty()}")
    }
}
