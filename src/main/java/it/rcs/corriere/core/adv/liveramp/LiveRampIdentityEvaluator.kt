/*
 * Decides what LiveRamp identity state to publish for the current subject, and persists or purges
 * the stored identity to match. evaluate() records the subject provider, checks the placement id
 * and clears latches named by the triggers. It then either purges the store for a missing subject
 * or runs evaluateSubject, which binds the store, gates on consent and latches, and applies the
 * refresh policy. A fetch, if the backoff allows it, yields an outcome that applyOutcome turns
 * into store writes, latches and a published state. After each suspending fetch, subjectProvider
 * is called again to detect a subject that changed in flight.
 */
package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.adv.liveramp.identity.knownIdentityOrNull
import it.rcs.corriere.core.adv.liveramp.store.LiveRampIdentityDataStore
import android.util.Log
import it.rcs.corriere.core.adv.liveramp.config.LiveRampConfig
import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentGate
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampBlockReason
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampFetchReason
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampRefreshDecision
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampRefreshPolicy
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampRetryBackoff

/**
 * Identity nota dello stato corrente se appartiene a [userId], altrimenti quella persistita.
 */
suspend fun LiveRampIdentityDataStore.knownOrPersisted(current: LiveRampIdentityState, userId: String): LiveRampIdentity? {
    // takeIf stops another user's in-memory identity from being reused: with state Ready for user
    // "a" and userId "b", the method falls back to read("b").
    val known = current.knownIdentityOrNull()?.takeIf { it.userId == userId }
    return known ?: read(userId)
}

/**
 * Decides, for the current subject (or its absence) and a set of [LiveRampTrigger]s,
 * whether the LiveRamp identity is hydrated, blocked, purged or fetched, and
 * publishes the resulting state through [LiveRampStatePublisher].
 */
class LiveRampIdentityEvaluator(
    private val config: LiveRampConfig,
    private val consentGate: LiveRampConsentGate,
    private val fetcher: LiveRampEnvelopeFetcher,
    private val dataStore: LiveRampIdentityDataStore,
    private val publisher: LiveRampStatePublisher,
    private val clock: () -> Long,
) {
    // The userId whose data the store is currently bound to; memory-only.
    private var boundUserId: String? = null

    /**
     * Reset on a user switch, on a discarded identity and on each committed Ready; recordFailure
     * is called on Transient; canAttempt gates every fetch.
     */
    private val backoff = LiveRampRetryBackoff()

    /**
     * notAllowed, optedOutUserId and configurationError are set in applyOutcome and
     * handleNoEnvelope; clear() resets only the first two, and only for matching triggers.
     */
    private val latches = LiveRampSessionLatches()

    // Subject provider captured by the latest evaluate(); used to detect a subject
    // change while a request was in flight.
    private var subjectProvider: () -> LiveRampIdentitySubject? = { null }

    /**
     * The provider is stored before the placement check, so later in-flight comparisons use the
     * newest one. With an invalid placement id, latches stay uncleared and no republish happens,
     * even for consent triggers.
     */
    suspend fun evaluate(triggers: Set<LiveRampTrigger>, subjectProvider: () -> LiveRampIdentitySubject?) {
        this.subjectProvider = subjectProvider
        if (!config.isPlacementIdValid) {
            Log.e("LiveRampIdentity", "Invalid placement id \u2014 LiveRamp identity disabled for this session.")
            publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.CONFIGURATION_ERROR))
            return
        }
        // Runs before the subject is read, so a consent trigger lifts notAllowed before
        // suppressesNetwork is consulted in this same call.
        latches.clear(triggers)
        val subject = subjectProvider()
        if (subject == null) {
            // No subject: wipe the store if it was bound to someone or consent was denied.
            if (boundUserId != null || consentGate.isResolved && !consentGate.isGranted) {
                dataStore.purgeAll()
                boundUserId = null
            }
            publisher.publish(LiveRampIdentityState.Absent)
        } else {
            evaluateSubject(subject)
        }
        // The republish happens after whichever state this call published.
        if (triggers.any { it == LiveRampTrigger.CONSENT_CHANGED || it == LiveRampTrigger.CONSENT_RESOLVED }) {
            publisher.republish()
        }
    }

    private suspend fun evaluateSubject(subject: LiveRampIdentitySubject) {
        // Binding comes before the consent checks, so switching user purges other users' data even
        // while consent is unresolved or denied.
        bindSubject(subject)
        if (!consentGate.isResolved) {
            hydrateOnly(subject)
            return
        }
        if (!consentGate.isGranted) {
            blockForConsent(subject.userId)
            return
        }
        // clear() never resets this latch, so once set, every later evaluation with granted
        // consent publishes Blocked without any request.
        if (latches.configurationError) {
            publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.CONFIGURATION_ERROR))
            return
        }
        // Returns without publishing, leaving the previously published state as it was.
        if (latches.suppressesNetwork(subject.userId)) {
            return
        }
        applyPolicy(subject)
    }

    /**
     * Binds the store to the subject's userId (dropping other users' data) and
     * discards the stored identity when the subject's hashed identifier no longer
     * matches it.
     */
    private suspend fun bindSubject(subject: LiveRampIdentitySubject) {
        val userId = subject.userId
        // purgeAllExcept keeps any data already stored for the new user. The backoff reset keeps
        // the previous user's failures from delaying this one. Absent is published only when the
        // current known identity belongs to another user.
        if (boundUserId != userId) {
            dataStore.purgeAllExcept(userId)
            boundUserId = userId
            backoff.reset()
            val knownUserId = publisher.current.knownIdentityOrNull()?.userId
            if (knownUserId != null && knownUserId != userId) {
                publisher.publish(LiveRampIdentityState.Absent)
            }
        }
        val identity = dataStore.knownOrPersisted(publisher.current, userId) ?: return
        val hashedIdentifier = subject.hashedIdentifier()
        val identifierHash = identity.identifierHash
        // Keeps the identity when the subject hash is non-null and the stored hash is null or
        // equal. Stored "h1" with subject "h1" is kept; subject "h2" is discarded; an email that
        // does not normalize gives null and is discarded.
        if (hashedIdentifier != null && (identifierHash == null || identifierHash == hashedIdentifier)) {
            return
        }
        Log.i(
            "LiveRampIdentity",
            if (hashedIdentifier == null) "Email no longer valid \u2014 identity discarded."
            else "Email changed for the same user \u2014 identity discarded."
        )
        dataStore.purge(userId)
        backoff.reset()
        publisher.publish(LiveRampIdentityState.Absent)
    }

    private suspend fun hydrateOnly(subject: LiveRampIdentitySubject) {
        val identity = dataStore.knownOrPersisted(publisher.current, subject.userId) ?: return
        // No request is made here: within the TTL the identity is published Ready, and otherwise
        // Expired with the identity attached.
        if (LiveRampRefreshPolicy.isWithinTtl(identity, clock())) {
            publisher.ensureReady(identity)
        } else {
            publisher.publish(LiveRampIdentityState.Expired(identity))
        }
        Log.i("LiveRampIdentity", "Consent not resolved yet \u2014 hydrated without network.")
    }

    private suspend fun blockForConsent(userId: String) {
        // Data class equality on the state makes repeated calls skip a second purge and publish.
        if (publisher.current == LiveRampIdentityState.Blocked(LiveRampBlockReason.CONSENT_MISSING)) {
            return
        }
        dataStore.purge(userId)
        publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.CONSENT_MISSING))
    }

    private suspend fun applyPolicy(subject: LiveRampIdentitySubject) {
        val identity = dataStore.knownOrPersisted(publisher.current, subject.userId)
        if (identity == null) {
            fetch(subject, null)
            return
        }
        // REFRESH keeps the current identity Ready while refreshing it; REGENERATE first shows
        // Expired, then asks for a new envelope.
        when (LiveRampRefreshPolicy.decide(identity, clock())) {
            LiveRampRefreshDecision.NONE -> publisher.ensureReady(identity)
            LiveRampRefreshDecision.REFRESH -> {
                publisher.ensureReady(identity)
                fetch(subject, identity)
            }
            LiveRampRefreshDecision.REGENERATE -> {
                publisher.publish(LiveRampIdentityState.Expired(identity))
                fetch(subject, null)
            }
        }
    }

    /** Refreshes [identityToRefresh] when given, otherwise generates a new envelope. */
    private suspend fun fetch(subject: LiveRampIdentitySubject, identityToRefresh: LiveRampIdentity?) {
        val reason = if (identityToRefresh == null) LiveRampFetchReason.GENERATE else LiveRampFetchReason.REFRESH
        // A deferral publishes nothing, so the state set before this call stays.
        if (!backoff.canAttempt(clock())) {
            Log.i("LiveRampIdentity", "$reason deferred by backoff.")
            return
        }
        val outcome = if (identityToRefresh != null) {
            fetcher.refresh(subject, identityToRefresh)
        } else {
            fetcher.generate(subject)
        }
        applyOutcome(outcome, subject, reason)
    }

    private suspend fun applyOutcome(
        outcome: LiveRampFetchOutcome,
        subject: LiveRampIdentitySubject,
        reason: LiveRampFetchReason,
    ) {
        when (outcome) {
            is LiveRampFetchOutcome.Ready -> {
                if (!commitReady(outcome.identity, subject)) {
                    return
                }
                // Regeneration passes the committed identity to generate, and its outcome goes
                // through applyOutcome as GENERATE.
                if (!outcome.pairIdsNotRenewed) {
                    return
                }
                if (subjectProvider() != subject) {
                    Log.i("LiveRampIdentity", "Refresh without PAIR IDs \u2014 subject changed, not regenerating.")
                    return
                }
                Log.i("LiveRampIdentity", "Refresh without PAIR IDs \u2014 regenerating.")
                val regenerated = fetcher.generate(subject, outcome.identity)
                applyOutcome(regenerated, subject, LiveRampFetchReason.GENERATE)
            }
            is LiveRampFetchOutcome.NoEnvelope -> handleNoEnvelope(subject, reason)
            is LiveRampFetchOutcome.NotAllowed -> {
                // Network calls stay suppressed until a CONSENT_CHANGED or CONSENT_RESOLVED
                // trigger clears the latch.
                dataStore.purge(subject.userId)
                latches.notAllowed = true
                publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.NOT_ALLOWED))
            }
            is LiveRampFetchOutcome.ConfigurationError -> {
                Log.e(
                    "LiveRampIdentity",
                    "ATS configuration error HTTP ${outcome.httpCode} \u2014 identity disabled for this session."
                )
                latches.configurationError = true
                publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.CONFIGURATION_ERROR))
            }
            is LiveRampFetchOutcome.Transient -> {
                // The returned time is logged; canAttempt uses the recorded failure to defer later
                // fetches.
                val retryNotBefore = backoff.recordFailure(clock())
                Log.w(
                    "LiveRampIdentity",
                    "ATS request failed transiently \u2014 state restored, retryNotBefore=$retryNotBefore."
                )
                // The pre-fetch state is restored only for the same subject, so one user's state
                // is never restored onto another.
                publisher.publish(
                    if (subjectProvider() == subject) outcome.stateBefore else LiveRampIdentityState.Absent
                )
            }
            is LiveRampFetchOutcome.ConsentMissing -> blockForConsent(subject.userId)
            is LiveRampFetchOutcome.IdentifierUnavailable -> publisher.publish(LiveRampIdentityState.Absent)
        }
    }

    /**
     * Persists and publishes a freshly fetched identity, unless the subject changed
     * or consent was revoked while the request was in flight. Returns whether it was
     * committed.
     */
    private suspend fun commitReady(identity: LiveRampIdentity, subject: LiveRampIdentitySubject): Boolean {
        // Subject is a data class, so a changed email with the same userId also counts as a
        // change.
        if (subjectProvider() != subject) {
            Log.i("LiveRampIdentity", "Envelope discarded \u2014 subject changed during the request.")
            publisher.publish(LiveRampIdentityState.Absent)
            return false
        }
        // Consent is checked again because it may have been revoked while the request was
        // suspended.
        if (!consentGate.isGranted) {
            Log.i("LiveRampIdentity", "Envelope discarded \u2014 consent revoked during the request.")
            blockForConsent(subject.userId)
            return false
        }
        // The identity is written before Ready is published, so the store already holds it when
        // observers see Ready.
        dataStore.write(identity)
        backoff.reset()
        publisher.publish(LiveRampIdentityState.Ready(identity))
        return true
    }

    /**
     * No envelope on generate means the user opted out; on refresh the envelope
     * expired and a new one is generated if the subject is unchanged.
     */
    private suspend fun handleNoEnvelope(subject: LiveRampIdentitySubject, reason: LiveRampFetchReason) {
        dataStore.purge(subject.userId)
        // On GENERATE the opt-out is latched for this userId until a COLD_START or AUTH_CHANGED
        // trigger.
        if (reason != LiveRampFetchReason.REFRESH) {
            latches.optedOutUserId = subject.userId
            publisher.publish(LiveRampIdentityState.Blocked(LiveRampBlockReason.OPTED_OUT))
            return
        }
        publisher.publish(LiveRampIdentityState.Absent)
        if (subjectProvider() != subject) {
            Log.i("LiveRampIdentity", "Envelope expired on refresh \u2014 subject changed, not regenerating.")
            return
        }
        Log.i("LiveRampIdentity", "Envelope expired on refresh \u2014 regenerating.")
        // This goes through fetch as GENERATE, so it honours the backoff, and a second NoEnvelope
        // becomes an opt-out rather than another regeneration.
        fetch(subject, null)
    }
}
