package it.rcs.corriere.core.adv.liveramp

import android.util.Log

import it.rcs.corriere.core.adv.liveramp.config.LiveRampAtsEndpoints
import it.rcs.corriere.core.adv.liveramp.config.LiveRampConfig
import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentGate
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampFetchReason
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.adv.liveramp.network.LiveRampAtsRemoteDataSource
import it.rcs.corriere.core.adv.liveramp.network.LiveRampEnvelopeRequestFactory
import it.rcs.corriere.core.adv.liveramp.network.LiveRampEnvelopeResult
import it.rcs.corriere.core.adv.liveramp.network.LiveRampHashedIdentifier

/**
 * Fetches a LiveRamp envelope from the ATS Envelopes API.
 *
 * Two request shapes are supported: a fresh generate from the subject's hashed
 * identifier, and a refresh of a stored envelope.
 *
 * Both paths emit `Fetching` transitions and map the shared
 * [LiveRampEnvelopeResult] to a [LiveRampFetchOutcome]. Only the hashed
 * identifier is used; it is never logged.
 */
class LiveRampEnvelopeFetcher(
    private val config: LiveRampConfig,
    private val consentGate: LiveRampConsentGate,
    private val remoteDataSource: LiveRampAtsRemoteDataSource,
    private val publisher: LiveRampStatePublisher,
    private val clock: () -> Long,
) {
    /**
     * Generates a brand-new envelope from the subject's hashed identifier.
     *
     * @param previous optional retained identity, kept in the `Fetching` state and
     *   used as the fallback state on a transient failure; `null` falls back to the
     *   currently published state.
     */
    suspend fun generate(
        subject: LiveRampIdentitySubject,
        previous: LiveRampIdentity? = null,
    ): LiveRampFetchOutcome {
        val identifier = subject.hashedIdentifier()
        // This returns before the consent check and before anything is published, so the published
        // state is left as it was.
        if (identifier == null) {
            Log.i(TAG, "Identifier unavailable — no request issued.")
            return LiveRampFetchOutcome.IdentifierUnavailable
        }
        // Missing consent returns before Fetching is published, so observers never see a fetch
        // that issued no request.
        val tcf = freshTcf() ?: return LiveRampFetchOutcome.ConsentMissing
        // This must be captured before Fetching is published. Otherwise publisher.current would
        // already be that Fetching state and a transient failure could not restore the real prior
        // state.
        val before: LiveRampIdentityState =
            if (previous != null) LiveRampIdentityState.Ready(previous) else publisher.current
        publisher.publish(LiveRampIdentityState.Fetching(LiveRampFetchReason.GENERATE, previous))
        val url =
            LiveRampEnvelopeRequestFactory.generateUrl(
                config.placementId,
                listOf(
                    LiveRampHashedIdentifier(
                        LiveRampAtsEndpoints.IDENTIFIER_TYPE_SHA256_EMAIL,
                        identifier,
                    ),
                ),
                tcf,
            )
        val result = remoteDataSource.fetch(url)
        return mapResult(result, subject, before, null, identifier)
    }

    /**
     * Refreshes an existing identity by sending its stored envelope.
     */
    suspend fun refresh(
        subject: LiveRampIdentitySubject,
        identity: LiveRampIdentity,
    ): LiveRampFetchOutcome {
        val tcf = freshTcf() ?: return LiveRampFetchOutcome.ConsentMissing
        val before = LiveRampIdentityState.Ready(identity)
        publisher.publish(LiveRampIdentityState.Fetching(LiveRampFetchReason.REFRESH, identity))
        val url =
            LiveRampEnvelopeRequestFactory.refreshUrl(
                config.placementId,
                identity.envelope,
                tcf,
            )
        // The hash may be null here; refresh still proceeds and stores a null identifierHash.
        val identifierHash = subject.hashedIdentifier()
        val result = remoteDataSource.fetch(url)
        return mapResult(result, subject, before, identity, identifierHash)
    }

    /**
     * Transient and Malformed results both return stateBefore so the caller can restore it.
     * OptedOut and NotAllowed carry no state.
     */
    private fun mapResult(
        result: LiveRampEnvelopeResult,
        subject: LiveRampIdentitySubject,
        stateBefore: LiveRampIdentityState,
        refreshed: LiveRampIdentity?,
        identifierHash: String?,
    ): LiveRampFetchOutcome =
        when (result) {
            is LiveRampEnvelopeResult.Success -> {
                val now = clock()
                // On refresh, segments fall back to the old identity's when the response has none,
                // and createdAtMillis is kept. On generate, both timestamps equal now.
                val identity =
                    LiveRampIdentity(
                        envelope = result.envelope,
                        atsDirectSegments = result.atsDirectSegments
                            ?: refreshed?.atsDirectSegments
                            ?: emptyList(),
                        createdAtMillis = refreshed?.createdAtMillis ?: now,
                        lastRefreshTimeMillis = now,
                        userId = subject.userId,
                        pairIds = result.pairIds ?: emptyList(),
                        identifierHash = identifierHash,
                    )
                // Missing pairIds leave the new identity with an empty list. This flag records
                // that the refreshed identity still held pairs, so the caller can decide whether
                // to carry them over.
                val carriesOverPairs =
                    result.pairIds == null && refreshed != null && refreshed.pairIds.isNotEmpty()
                LiveRampFetchOutcome.Ready(identity = identity, pairIdsNotRenewed = carriesOverPairs)
            }
            is LiveRampEnvelopeResult.OptedOut -> LiveRampFetchOutcome.NoEnvelope
            is LiveRampEnvelopeResult.NotAllowed -> LiveRampFetchOutcome.NotAllowed
            is LiveRampEnvelopeResult.ConfigurationError ->
                LiveRampFetchOutcome.ConfigurationError(result.httpCode)
            is LiveRampEnvelopeResult.Transient,
            is LiveRampEnvelopeResult.Malformed,
            -> LiveRampFetchOutcome.Transient(stateBefore)
        }

    /**
     * Reads the TCF consent string and returns it only when the consent gate
     * reports it as granted; otherwise returns null.
     */
    private fun freshTcf(): String? =
        consentGate.tcfConsentString()?.takeIf { consentGate.isGranted(it) }

    private companion object {
        private const val TAG = "LiveRampIdentity"
    }
}
