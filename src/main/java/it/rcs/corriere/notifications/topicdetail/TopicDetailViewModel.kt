package it.rcs.corriere.notifications.topicdetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.notifications.pendingstate.PushPreferencesPendingStateHolder
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.model.PushPreferencesPendingState
import it.rcs.corriere.core.domain.notifications.model.TopicCategory
import it.rcs.corriere.core.domain.notifications.model.TopicItem
import it.rcs.corriere.core.domain.notifications.model.withAllDisabled
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.notifications.apply.ImmediateTopicToggleApplier
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Private, so this TAG is visible only within this file.
 */
private const val TAG = "TopicDetailVM"

/**
 * ViewModel for the topic detail screen.
 * Loads the category from `GetNotificationTopicsListUseCase`, seeds the hoisted `PushPreferencesPendingStateHolder`
 * (zeroed via `withAllDisabled` when notification permission is off in Standard mode), toggles the holder on every
 * switch and, in Standard mode, enqueues an immediate per-toggle apply through `ImmediateTopicToggleApplier`.
 * Toggle intents handed back by the applier are kept in `pendingGrantIntents` and replayed once the
 * permission is granted.
 */
class TopicDetailViewModel(
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val pendingStateHolder: PushPreferencesPendingStateHolder,
    private val applyImmediateTopicToggleUseCase: ApplyImmediateTopicToggleUseCase,
    private val trackEvent: TrackEventUseCase,
    private val notificationPermissionProbe: NotificationPermissionProbe,
) : BaseCorriereViewModel<TopicDetailState, TopicDetailEvent, TopicDetailEffect>(
    initialState = TopicDetailState(),
) {

    /** Presentation mode set by `TopicDetailEvent.Initialize`. */
    private var presentationMode: NotificationPreferencesPresentationMode =
        NotificationPreferencesPresentationMode.Standard

    private var category: TopicCategory? = null

    /**
     * Externals followed when the category was loaded; [projectItems] lists them first,
     * so search keeps the follow-first order.
     */
    private var initiallyFollowedIds: Set<String> = emptySet()

    /**
     * Whether the holder was seeded with the zeroed (permission-masked) preferences
     * for the current visit.
     */
    private var seededMasked: Boolean = false

    /**
     * Topic whose detail page view was already tracked, so the page view fires once per visit.
     * Reset on a new visit.
     */
    private var trackedPageViewTopicId: String? = null

    /** Category-load and holder-observe job of the current visit; cancelled on re-initialize. */
    private var visitJob: Job? = null

    /** Set once [initialize] has set [presentationMode]; resume rechecks are ignored before that. */
    private var presentationModeInitialized: Boolean = false

    /**
     * Toggle intents keyed by externalId -> desired enabled, recorded by the applier and
     * replayed by [applyPendingGrantIntents] once permission is granted.
     */
    private val pendingGrantIntents: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Job replaying [pendingGrantIntents] after a grant; the category load joins it before seeding the holder.
     */
    private var grantTransitionJob: Job? = null

    /**
     * Callbacks run against this ViewModel's state. A revert always records the intent for replay
     * after a grant, but it raises the permission popup only when its visitKey matches the current
     * visit, so a late revert from an earlier visit stays silent.
     */
    private val immediateApplier = ImmediateTopicToggleApplier(
        useCase = applyImmediateTopicToggleUseCase,
        group = ApplyImmediateTopicToggleUseCase.Group.SIGNATURE,
        scope = viewModelScope,
        revert = { externalId, enabled -> pendingStateHolder.toggleSignature(externalId, enabled) },
        onHardDenial = { externalId, enabled, visitKey ->
            pendingGrantIntents[externalId] = enabled
            if (visitKey == state.value.visitKey) {
                updateState {
                    it.copy(
                        showPermissionDeniedPopup = true,
                    )
                }
            }
        },
        onApplied = { handleImmediateApplied() },
        logTag = "TopicDetailVM",
    )

    override fun onEvent(event: TopicDetailEvent) {
        when (event) {
            is TopicDetailEvent.Initialize -> initialize(
                topicId = event.topicId,
                presentationMode = event.presentationMode,
                visitKey = event.visitKey,
            )
            TopicDetailEvent.BackClicked -> dispatchBack()
            is TopicDetailEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is TopicDetailEvent.ToggleItem -> toggleItem(event.externalId, event.enabled)
            is TopicDetailEvent.ScreenResumed -> recheckPermissionMasking(event.visitKey)
            // Only hides the popup; the recorded intent stays in pendingGrantIntents for a later
            // grant.
            TopicDetailEvent.PermissionDeniedPopupDismiss -> updateState {
                it.copy(
                    showPermissionDeniedPopup = false,
                )
            }
            TopicDetailEvent.PermissionDeniedPopupConfirm -> dispatchPermissionDeniedConfirm()
        }
    }

    /**
     * Sets the presentation mode and starts the visit. A [visitKey] equal to the current one is a
     * recreation of the same visit and keeps the loaded state; otherwise the per-visit state is reset.
     */
    private fun initialize(
        topicId: String,
        presentationMode: NotificationPreferencesPresentationMode,
        visitKey: String?,
    ) {
        /** Same non-null visit key: a recreation of the current visit. */
        val isTransient = visitKey != null && visitKey == state.value.visitKey
        this.presentationMode = presentationMode
        presentationModeInitialized = true
        // Cancels the previous visit's load and holder collection so they cannot write a stale
        // category or items into the new state.
        visitJob?.cancel()

        if (isTransient) {
            /** Same visit: keep the loaded state, update only the topicId. */
            updateState { it.copy(topicId = topicId) }
        } else {
            /** New visit: reset the per-visit state. */
            category = null
            initiallyFollowedIds = emptySet()
            /** Reset the per-visit page-view dedup so the new category tracks on arrival. */
            trackedPageViewTopicId = null
            updateState {
                TopicDetailState(
                    topicId = topicId,
                    visitKey = visitKey,
                )
            }
        }
        /** Start the applier and replay recorded intents if permission was granted meanwhile. */
        immediateApplier.start()
        // Runs before the load is launched, so grantTransitionJob is already set when
        // loadCategoryAndSeedHolder joins it.
        applyGrantTransitionIfNeeded()

        /** Load the category, then follow the holder. */
        visitJob = viewModelScope.launch {
            loadCategoryAndSeedHolder(topicId)
            observePendingState()
        }
    }

    /**
     * Fetches the catalogue, picks the category for [topicId], tracks the page view once, seeds the
     * holder and projects the items. A failed fetch or a missing category sets `loadFailed`.
     */
    private suspend fun loadCategoryAndSeedHolder(topicId: String) {
        val categoryResult = getNotificationTopicsListUseCase()
        // A re-initialize may have cancelled this visit while the fetch was suspended; stop here
        // rather than write the old topic's result.
        currentCoroutineContext().ensureActive()
        val topics = categoryResult.getOrNull()
        if (topics == null) {
            Log.w(
                LOG_TAG,
                "Catalogue fetch failed for topicId=$topicId",
                categoryResult.exceptionOrNull(),
            )
            /** Fetch failed: surface `loadFailed` instead of staying in the loading state. */
            updateState { it.copy(isLoading = false, hasLoadError = true) }
            return
        }
        val topic = topics.topics.firstOrNull { it.id == topicId }
        if (topic == null) {
            Log.w(LOG_TAG, "Topic category not found for topicId=$topicId")
            updateState { it.copy(isLoading = false, hasLoadError = true) }
            return
        }
        category = topic

        // Survives a same-visit recreation, so re-initializing with the same visitKey does not
        // track the page again.
        if (trackedPageViewTopicId != topicId) {
            trackedPageViewTopicId = topicId
            trackEvent(
                TrackingEvent.TrackingPage(
                    pageName = CommonActionTracking.preferenzeNotificheDetailPage(
                        detailSlug = CommonActionTracking.slug(topic.name),
                    ),
                ),
            )
        }

        /** Wait for an in-flight grant transition before seeding the holder. */
        grantTransitionJob?.join()

        // Seeding after the join means a replay's re-seed with real preferences cannot be
        // overwritten by this seed, or the reverse.
        seedPendingStateHolderIfNeeded()

        /**
         * Snapshot the followed externals before projecting, so the projection lists them first.
         */
        val preferencesState = pendingStateHolder.state.value
        // Captured once per load and reused by every later projection, so toggling a switch never
        // moves its row; the follow-first order only changes on the next load.
        initiallyFollowedIds = captureFollowedSnapshot(topic.items, preferencesState)
        val initialItems = projectItems(topic.items, preferencesState)
        updateState {
            it.copy(
                isLoading = false,
                topicName = topic.name,
                items = initialItems,
                filteredItems = applySearchFilter(initialItems, it.searchQuery),
                hasLoadError = false,
            )
        }
    }

    /**
     * Seeds the holder from the current preferences. In Standard mode without permission it seeds the
     * zeroed preferences via `withAllDisabled` and sets [seededMasked]; otherwise it seeds only an empty holder.
     */
    private suspend fun seedPendingStateHolderIfNeeded() {
        // Masked seeding always overwrites the holder; unmasked seeding only fills an EMPTY
        // holder, so pending edits already in the hoisted holder survive.
        val masked = presentationMode == NotificationPreferencesPresentationMode.Standard &&
            !notificationPermissionProbe.isGranted()
        if (masked) {
            pendingStateHolder.initializeFrom(currentPreferences().withAllDisabled())
        } else if (pendingStateHolder.state.value == PushPreferencesPendingState.EMPTY) {
            pendingStateHolder.initializeFrom(currentPreferences())
        }
        // Written on every seed, so an unmasked seed clears a mask left by an earlier seed.
        seededMasked = masked
    }

    /** Applier-callback entry. */
    private fun handleImmediateApplied() {
        /** Only re-seed when this visit masked the holder. */
        if (!seededMasked) return
        // Cleared before launching, so further applied callbacks in the same visit do not re-seed
        // again.
        seededMasked = false
        viewModelScope.launch { reseedHolderFromRepository(masked = false) }
    }

    /**
     * Re-seeds the holder from the cached preferences, falling back to a fresh fetch.
     * `masked` ⇒ zeroed preferences (`withAllDisabled`); else the real ones.
     */
    private suspend fun reseedHolderFromRepository(masked: Boolean) {
        // Prefers the cached state to avoid a fetch; if the fetch also fails, currentPreferences
        // falls back to PushPreferences.DEFAULT.
        val prefs = notificationPreferencesRepository.getCachedState() ?: currentPreferences()
        pendingStateHolder.initializeFrom(if (masked) prefs.withAllDisabled() else prefs)
    }

    /**
     * Re-checks permission on resume: replays recorded intents after a grant, or masks the holder
     * when permission is off.
     */
    private fun recheckPermissionMasking(visitKey: String?) {
        /**
         * Ignore a resume before [initialize] or from another visit; a null `visitKey` is accepted.
         */
        if (!presentationModeInitialized) return
        // A null visitKey passes this check and is treated as the current visit.
        if (visitKey != null && visitKey != state.value.visitKey) return
        if (presentationMode != NotificationPreferencesPresentationMode.Standard) return
        /** Recorded intents are replayed first. */
        if (applyGrantTransitionIfNeeded() != null) return
        // Already masked: re-seeding the zeroed preferences again would change nothing.
        if (seededMasked) return
        if (notificationPermissionProbe.isGranted()) return
        seededMasked = true
        viewModelScope.launch { reseedHolderFromRepository(masked = true) }
    }

    /**
     * Replays the recorded intents when permission was granted after a masked seed in Standard mode.
     * Returns the replay job, or null when there is no such transition.
     */
    private fun applyGrantTransitionIfNeeded(): Job? {
        if (presentationMode != NotificationPreferencesPresentationMode.Standard || !seededMasked) return null
        if (!notificationPermissionProbe.isGranted()) return null
        // Cleared before the replay starts, so a second resume during the replay returns null here
        // instead of replaying twice.
        seededMasked = false
        val job = applyPendingGrantIntents()
        grantTransitionJob = job
        return job
    }

    /**
     * Applies each recorded intent through `ApplyImmediateTopicToggleUseCase`, logging failures,
     * then re-seeds the holder with the real preferences.
     */
    private fun applyPendingGrantIntents(): Job {
        /** Snapshot and clear the intents before launching. */
        val grants = pendingGrantIntents.toMap()
        // Intents recorded while the loop runs land in the emptied map and wait for the next
        // replay instead of being dropped by a later clear.
        pendingGrantIntents.clear()
        return viewModelScope.launch {
            /** One [runCatching] per intent, so a failing apply doesn't stop the loop. */
            for ((externalId, enabled) in grants) {
                runCatching {
                    applyImmediateTopicToggleUseCase(
                        externalId = externalId,
                        enabled = enabled,
                        group = ApplyImmediateTopicToggleUseCase.Group.SIGNATURE,
                    )
                }.onFailure { t ->
                    Log.w(LOG_TAG, "Deferred grant-intent apply failed for $externalId", t)
                }
            }
            // Runs after every intent has been attempted, including failed ones, so the holder
            // shows whatever the repository now holds.
            reseedHolderFromRepository(masked = false)
        }
    }

    private suspend fun currentPreferences(): PushPreferences {
        val result = notificationPreferencesRepository.getCurrentState()
        // A cancelled visit stops here; a failed read is not an error and yields
        // PushPreferences.DEFAULT.
        currentCoroutineContext().ensureActive()
        return result.getOrNull() ?: PushPreferences.DEFAULT
    }

    /**
     * Never returns on its own; it ends only when visitJob is cancelled. When no category is
     * loaded, each emission projects an empty list.
     */
    private suspend fun observePendingState() {
        pendingStateHolder.state.collect { preferencesState ->
            val topicItems = category?.items.orEmpty()
            val projected = projectItems(topicItems, preferencesState)
            updateState {
                it.copy(
                    items = projected,
                    filteredItems = applySearchFilter(projected, it.searchQuery),
                )
            }
        }
    }

    private fun captureFollowedSnapshot(
        source: List<TopicItem>,
        preferences: PushPreferencesPendingState,
    ): Set<String> =
        source
            .filter { preferences.signatures[it.externalId] == true }
            .map { it.externalId }
            .toSet()

    /**
     * Maps raw `TopicItem`s + the holder into presentation `TopicItemUiModel`s, with externals in
     * [initiallyFollowedIds] first (see `followedFirst`).
     */
    private fun projectItems(
        source: List<TopicItem>,
        preferences: PushPreferencesPendingState,
    ): List<TopicItemUiModel> {
        // A blank image string becomes null, and an externalId missing from signatures shows as
        // disabled.
        val projected = source.map { item ->
            TopicItemUiModel(
                externalId = item.externalId,
                name = item.name,
                role = item.description,
                avatarUrl = item.externalImage?.takeIf { it.isNotBlank() },
                isEnabled = preferences.signatures[item.externalId] ?: false,
            )
        }
        // Uses the snapshot, not the current preferences. For example, with snapshot {b}, items
        // [a, b, c] are listed as b first, then a and c.
        return projected.followedFirst(initiallyFollowedIds)
    }

    private fun handleSearchQueryChanged(query: String) {
        val filtered = applySearchFilter(state.value.items, query)
        updateState {
            it.copy(searchQuery = query, filteredItems = filtered)
        }
    }

    private fun applySearchFilter(
        source: List<TopicItemUiModel>,
        query: String,
    ): List<TopicItemUiModel> {
        // A whitespace-only query such as "  " counts as no query and returns every item.
        if (query.isBlank()) return source
        // Matches a case-insensitive substring of the name only; the description is not searched.
        return source.filter { it.name.contains(query, ignoreCase = true) }
    }

    private fun toggleItem(externalId: String, newValue: Boolean) {
        // The holder is updated first so the switch reflects the new value at once, before
        // tracking and the apply.
        pendingStateHolder.toggleSignature(externalId, newValue)
        /** Track the toggle with the topic name, falling back to the externalId. */
        val topicName = category?.items?.firstOrNull { it.externalId == externalId }?.name ?: externalId
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.preferenzeNotificheToggleAction(
                    labelSlug = CommonActionTracking.slug(topicName),
                    enabled = newValue,
                ),
                params = CommonActionTracking.preferenzeNotificheToggleParams(
                    label = topicName,
                    enabled = newValue,
                ),
            ),
        )
        /** Immediate per-toggle apply only in Standard mode. */
        if (presentationMode == NotificationPreferencesPresentationMode.Standard) {
            // Passes the visit key so the applier's revert callback can tell whether it still
            // belongs to this visit.
            immediateApplier.enqueue(externalId = externalId, enabled = newValue, originKey = state.value.visitKey)
        }
    }

    private fun dispatchPermissionDeniedConfirm() {
        updateState { it.copy(showPermissionDeniedPopup = false) }
        viewModelScope.launch { sendEffect(TopicDetailEffect.OpenSystemSettings) }
    }

    private fun dispatchBack() {
        viewModelScope.launch {
            sendEffect(TopicDetailEffect.NavigateBack)
        }
    }

    private companion object {
        private const val LOG_TAG = "TopicDetailVM"
    }
}
