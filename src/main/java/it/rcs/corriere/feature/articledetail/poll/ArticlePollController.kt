package it.rcs.corriere.feature.articledetail.poll

import android.util.Log
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.poll.PollVoteError
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.domain.poll.PollVoteRecord
import it.rcs.corriere.core.domain.poll.PollVoter
import it.rcs.corriere.core.domain.poll.usecase.ObservePollVotesUseCase
import it.rcs.corriere.core.domain.poll.usecase.ResolvePollVoterUseCase
import it.rcs.corriere.core.domain.poll.usecase.SubmitPollVoteUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Orchestrates the polls of one article screen.
 *
 * It sits on top of the pure [PollUiReducer]: it owns the per-poll
 * [PollUiState]s, reacts to voter and vote-record changes, and runs the vote
 * use case in the background, folding each result through
 * [PollUiReducer.applyOutcome] / [PollUiReducer.applyFailure].
 *
 * Lifecycle: [seed] is called for each rendered [ArticleLeaf], [start] once the
 * scope is available.
 */
class ArticlePollController(
    private val resolveVoter: ResolvePollVoterUseCase,
    private val observeVotes: ObservePollVotesUseCase,
    private val submitVote: SubmitPollVoteUseCase,
    private val nowProvider: () -> Long,
) {

    private var scope: CoroutineScope? = null

    private val _states = MutableStateFlow<Map<String, PollUiState>>(emptyMap())
    val states: StateFlow<Map<String, PollUiState>> = _states.asStateFlow()

    /**
     * Poll ids for which a login was requested, one per attempt.
     */
    private val _loginRequests = Channel<String>(Channel.BUFFERED)
    val loginRequests: Flow<String> = _loginRequests.receiveAsFlow()

    /**
     * The voter is resolved once at construction, before any change is observed.
     */
    private var voter: PollVoter = resolveVoter()
    private val contents = LinkedHashMap<String, PollContent>()
    private var seedJob: Job? = null

    /**
     * Binds the controller to [scope] and starts the observers.
     * Does nothing if already bound to the same scope.
     */
    fun start(scope: CoroutineScope) {
        // Compared by identity: an equal but different scope rebinds and starts new collectors.
        if (this.scope === scope) return
        this.scope = scope
        scope.launch {
            resolveVoter.changes.collect(::onVoterChanged)
        }
        scope.launch {
            observeVotes.getChanges().collect(::onRecordChanged)
        }
    }

    /**
     * Seeds the UI state of every poll found in [leaf] and resolves from the
     * local store whether each one was already answered. Cancels any previous
     * seeding; a poll already marked voted stays voted.
     */
    fun seed(leaf: ArticleLeaf) {
        contents.clear()
        pollContents(leaf).forEach { content ->
            // On a duplicate id the later poll replaces the earlier one; only a
            // warning is logged.
            if (contents.put(content.id, content) != null) {
                Log.w(TAG, "duplicate pollId=${content.id}")
            }
        }
        // The earlier job is cancelled before the empty check, so a stale seed cannot write states
        // after they are cleared.
        seedJob?.cancel()
        val scope = scope
        if (contents.isEmpty() || scope == null) {
            _states.value = emptyMap()
            return
        }
        // The list is copied before launching, so a later seed that clears contents cannot change
        // what this job reads.
        val snapshot = contents.values.toList()
        // Time is read once, so every poll in this seed is judged open or closed at the same
        // instant.
        val now = nowProvider()
        seedJob = scope.launch {
            val answered = readRecords(snapshot)
            _states.update { current ->
                snapshot.associate { content ->
                    val previous = current[content.id]
                    // A poll already marked voted stays voted even when its record is missing or
                    // the read failed and returned false.
                    val alreadyAnswered = answered.getValue(content.id) || previous?.hasVoted == true
                    content.id to PollUiReducer.seed(content, now, alreadyAnswered, previous)
                }
            }
            _states.value.forEach { (pollId, state) ->
                Log.d(TAG, "seed pollId=$pollId open=${!state.isClosed} voted=${state.hasVoted} layout=${contents[pollId]?.layout}")
            }
        }
    }

    fun onOptionClicked(pollId: String, optionId: String) {
        val state = _states.value[pollId] ?: return
        if (state.showsResults || state.isSubmitting) return
        // Read before select, so deselecting an option never asks for login.
        val selected = optionId in state.selectedOptionIds
        updateState(pollId) { PollUiReducer.select(it, optionId) }
        // Anonymous voters are asked to log in when they pick a new option.
        if (!selected && requiresLogin()) requestLogin(pollId)
    }

    fun onVoteClicked(pollId: String) {
        val state = _states.value[pollId] ?: return
        val content = contents[pollId] ?: return
        if (!state.canSubmit) return
        // Checked against the current time, not the seed time.
        if (!content.isOpen(nowProvider())) {
            // The poll has closed since it was seeded.
            updateState(pollId) { PollUiReducer.closed(it) }
            return
        }
        if (requiresLogin()) {
            requestLogin(pollId)
            return
        }
        // Captured before submitting, so the vote uses the selection seen at click time.
        val optionIds = state.selectedOptionIds
        updateState(pollId) { PollUiReducer.submitting(it) }
        Log.d(TAG, "vote_submit pollId=$pollId options=$optionIds")
        scope?.launch { performVote(pollId, content, optionIds) }
    }

    fun onResultsClicked(pollId: String) {
        updateState(pollId) { PollUiReducer.preview(it, showing = true) }
    }

    fun onBackToVoteClicked(pollId: String) {
        updateState(pollId) { PollUiReducer.preview(it, showing = false) }
    }

    /**
     * Runs the vote through the use case and folds the outcome back into the
     * UI state.
     */
    private suspend fun performVote(pollId: String, content: PollContent, optionIds: List<String>) {
        val result = try {
            submitVote(
                content,
                optionIds,
                voter,
                nowProvider(),
            )
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; only other failures become a
            // result.
            throw cause
        } catch (cause: Throwable) {
            // Anything escaping the use case must not leave the poll stuck in
            // the submitting state.
            Log.e(TAG, "vote_failed pollId=$pollId error=unexpected", cause)
            Result.failure(PollVoteError.Unknown(cause))
        }
        result.onSuccess { outcome ->
            Log.d(TAG, "vote_outcome pollId=$pollId outcome=$outcome")
            // The login request goes out before the outcome is applied, so it is sent whatever
            // state the reducer leaves.
            if (outcome == PollVoteOutcome.RequiresLogin) requestLogin(pollId)
            updateState(pollId) { PollUiReducer.applyOutcome(it, outcome, optionIds) }
        }
        result.onFailure { cause ->
            val error = cause as? PollVoteError ?: PollVoteError.Unknown(cause)
            Log.w(TAG, "vote_failed pollId=$pollId error=${error.message}")
            updateState(pollId) { PollUiReducer.applyFailure(it, error) }
        }
    }

    private fun onVoterChanged(newVoter: PollVoter) {
        if (newVoter == voter) return
        // The voter is set before reading, so readRecords starts from the new voter.
        voter = newVoter
        Log.d(TAG, "voter_changed loggedIn=${newVoter is PollVoter.User}")
        val snapshot = contents.values.toList()
        val scope = scope ?: return
        scope.launch {
            val answered = readRecords(snapshot)
            _states.update { current ->
                snapshot.fold(current) { acc, content ->
                    val state = acc[content.id] ?: return@fold acc
                    val next = PollUiReducer.withVoted(state, answered.getValue(content.id), content)
                    // Unchanged polls keep the same map, so a pass with no changes builds no new
                    // map.
                    if (next == state) acc else acc + (content.id to next)
                }
            }
        }
    }

    /**
     * Reads for each poll whether a local vote record exists for the current
     * voter. If the voter changed while reading, the reads are redone.
     */
    private suspend fun readRecords(snapshot: List<PollContent>): Map<String, Boolean> {
        // Each pass reads every poll with one voter; if the voter changed meanwhile the answers
        // belong to the old one, so all polls are read again until the voter stays the same for a
        // whole pass.
        while (true) {
            val voterAtStart = voter
            val answered = snapshot.associate { content ->
                content.id to hasLocalRecord(content.id, voterAtStart)
            }
            if (voter == voterAtStart) return answered
        }
    }

    /**
     * Whether a local vote record exists for [pollId] and [voter].
     * A failing read counts as not answered.
     */
    private suspend fun hasLocalRecord(pollId: String, voter: PollVoter): Boolean = try {
        observeVotes.record(pollId, voter) != null
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Throwable) {
        Log.e(TAG, "record_read_failed pollId=$pollId", cause)
        false
    }

    private fun onRecordChanged(record: PollVoteRecord) {
        // Records only count for a logged-in voter and only when they belong to that user;
        // anonymous voters ignore them.
        val user = voter as? PollVoter.User ?: return
        if (record.userId != user.userId) return
        // Records for polls not in the current article are ignored.
        val content = contents[record.pollId] ?: return
        updateState(record.pollId) { PollUiReducer.withVoted(it, true, content) }
    }

    private fun requiresLogin(): Boolean = voter is PollVoter.Anonymous

    private fun requestLogin(pollId: String) {
        Log.d(TAG, "login_required pollId=$pollId")
        // The send never suspends; if the buffer is full, the request is dropped.
        _loginRequests.trySend(pollId)
    }

    /**
     * Applies [transform] to the state of [pollId] through a compare-and-set
     * loop, so concurrent updates are not lost to a stale snapshot.
     */
    private fun updateState(pollId: String, transform: (PollUiState) -> PollUiState) {
        _states.update { current ->
            val state = current[pollId] ?: return@update current
            val next = transform(state)
            if (next == state) current else current + (pollId to next)
        }
    }

    private fun pollContents(leaf: ArticleLeaf): List<PollContent> {
        // Card entries take precedence over cards; only Card entries contribute blocks.
        val blocks = leaf.cardsEntries
            ?.filterIsInstance<ArticleCardsEntry.Card>()
            ?.flatMap { it.card.blocks }
            ?: leaf.cards?.flatMap { it.blocks }
            ?: emptyList()
        // Article blocks come first, so on a duplicate id a poll from a card replaces one from the
        // article body.
        return (leaf.blocks + blocks).filterIsInstance<ArticleBlock.Poll>().map { it.content }
    }

    private companion object {
        const val TAG = "ArticlePoll"
    }
}

/**
 * Shared log tag for the article poll feature, visible only within this module.
 */
internal const val ARTICLE_POLL_LOG_TAG = "ArticlePoll"
