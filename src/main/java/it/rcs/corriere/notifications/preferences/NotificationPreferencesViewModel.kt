package it.rcs.corriere.notifications.preferences

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.notifications.pendingstate.PushPreferencesPendingStateHolder
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.model.PushPreferencesPendingState
import it.rcs.corriere.core.domain.notifications.model.withAllDisabled
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPushPreferencesUseCase
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.notifications.usecase.ResetPendingPushPreferencesUseCase
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.onboarding.OnboardingTracking
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.notifications.apply.ImmediateTopicToggleApplier
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Notification preferences ViewModel — covers both presentation modes.
 * Behavior depends on [NotificationPreferencesPresentationMode] passed via [onEvent] `Initialize`.
 */
class NotificationPreferencesViewModel(
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val pendingStateHolder: PushPreferencesPendingStateHolder,
    private val applyPushPreferencesUseCase: ApplyPushPreferencesUseCase,
    private val resetPendingPushPreferencesUseCase: ResetPendingPushPreferencesUseCase,
    private val applyImmediateTopicToggleUseCase: ApplyImmediateTopicToggleUseCase,
    private val trackEvent: TrackEventUseCase,
    // Queried again on every screen resume, so the masked Standard mode follows permission
    // changes made in system settings.
    private val notificationPermissionProbe: NotificationPermissionProbe,
) : BaseCorriereViewModel<NotificationPreferencesState, NotificationPreferencesEvent, NotificationPreferencesEffect>(
    NotificationPreferencesState(),
) {

    /**
     * Standard until Initialize arrives; presentationModeInitialized tells the default apart from
     * a real choice.
     */
    private var presentationMode: NotificationPreferencesPresentationMode = NotificationPreferencesPresentationMode.Standard
    private var presentationModeInitialized: Boolean = false
    /**
     * Null until the first page view is tracked; holds the mode last tracked.
     */
    private var trackedPageViewMode: NotificationPreferencesPresentationMode? = null
    private var catalogue: NotificationTopicsList = NotificationTopicsList.EMPTY

    // Toggles refused by the OS, applied once the permission is granted.
    private val pendingGrantIntents = mutableMapOf<String, Boolean>()
    /**
     * True while the holder holds the all-disabled seed made without notification permission.
     */
    private var seededMasked: Boolean = false

    // Applies Standard-mode toggles of the FEATURED group right away.
    private val immediateApplier = ImmediateTopicToggleApplier(
        useCase = applyImmediateTopicToggleUseCase,
        group = ApplyImmediateTopicToggleUseCase.Group.FEATURED,
        scope = viewModelScope,
        revert = { id, on -> pendingStateHolder.toggleFeaturedTopic(id, on) },
        onHardDenial = { id, on, _ ->
            // Remember the intent for when the permission is granted and ask the user to enable it.
            pendingGrantIntents[id] = on
            updateState { it.copy(showPermissionDeniedPopup = true) }
        },
        onApplied = ::handleImmediateApplied,
        logTag = "NotifPrefVM",
    )

    override fun onEvent(event: NotificationPreferencesEvent) {
        when (event) {
            is NotificationPreferencesEvent.Initialize -> initialize(event.presentationMode)
            is NotificationPreferencesEvent.ToggleFeaturedTopic -> toggleFeaturedTopic(event.externalId, event.enabled)
            is NotificationPreferencesEvent.CategoryClicked -> dispatchNavigateToTopicDetail(event.categoryId)
            NotificationPreferencesEvent.PrimaryCtaClicked -> dispatchPrimaryCta()
            NotificationPreferencesEvent.TertiaryCtaClicked -> dispatchTertiaryCta()
            NotificationPreferencesEvent.BackClicked -> dispatchBack()
            // Re-query permission on every resume so the masked store self-clears the moment the
            // user grants notifications in system settings.
            NotificationPreferencesEvent.ScreenResumed -> recheckPermissionMasking()
            NotificationPreferencesEvent.PermissionDeniedPopupConfirm -> dispatchPermissionDeniedConfirm()
            // Dismissing only hides the popup; intents recorded in pendingGrantIntents stay and
            // are applied if permission is later granted.
            NotificationPreferencesEvent.PermissionDeniedPopupDismiss -> updateState {
                it.copy(showPermissionDeniedPopup = false)
            }
        }
    }

    /**
     * Stores the presentation mode, tracks the page view once per mode, starts the immediate
     * applier, then loads the catalogue, seeds the pending-state holder and starts observing it.
     */
    private fun initialize(mode: NotificationPreferencesPresentationMode) {
        // Must be set before the launch below, because seeding reads presentationMode to decide
        // whether to mask.
        presentationMode = mode
        presentationModeInitialized = true
        // Re-initializing with the same mode doesn't track the page again; switching mode tracks
        // the new one.
        if (trackedPageViewMode != mode) {
            trackedPageViewMode = mode
            trackEvent(pageViewEvent(mode))
        }
        immediateApplier.start()
        viewModelScope.launch {
            loadCatalogueAndSeedHolder()
            observePendingState()
        }
    }

    private fun pageViewEvent(mode: NotificationPreferencesPresentationMode): TrackingEvent.TrackingPage {
        return when (mode) {
            NotificationPreferencesPresentationMode.Standard -> TrackingEvent.TrackingPage(
                pageName = CommonActionTracking.preferenzeNotifichePage(),
            )

            NotificationPreferencesPresentationMode.Embedded -> TrackingEvent.TrackingPage(
                pageName = OnboardingTracking.name("preferenze"),
                extras = mapOf("cor.subsection" to "onboarding"),
            )
        }
    }

    private fun toggleFeaturedTopic(externalId: String, enabled: Boolean) {
        // Commit the optimistic flip synchronously so the toggle reflects the tap immediately.
        pendingStateHolder.toggleFeaturedTopic(externalId, enabled)

        // Action event uses the topic name (not the externalId), falling back to the externalId
        // when the topic isn't in the catalogue.
        val topicName = catalogue.featuredTopics
            .firstOrNull { it.externalId == externalId }
            ?.name
            ?: externalId
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.preferenzeNotificheToggleAction(
                    labelSlug = CommonActionTracking.slug(topicName),
                    enabled = enabled,
                ),
                params = CommonActionTracking.preferenzeNotificheToggleParams(
                    label = topicName,
                    enabled = enabled,
                ),
            ),
        )
        // Standard mode: enqueue the latest intent into the FEATURED group applier.
        // Embedded mode applies on the primary CTA via applyPushPreferencesUseCase.
        if (presentationMode == NotificationPreferencesPresentationMode.Standard) {
            immediateApplier.enqueue(externalId, enabled)
        }
    }

    /**
     * Loads the catalogue and then the current preferences, falling back to the empty catalogue
     * and the default preferences on failure, seeds the holder and projects both into the UI state.
     */
    private suspend fun loadCatalogueAndSeedHolder() {
        // Awaited one after the other; the preferences are requested even when the catalogue load
        // fails.
        val topicsResult = getNotificationTopicsListUseCase()
        val preferencesResult = notificationPreferencesRepository.getCurrentState()

        val loadedCatalogue = topicsResult.getOrNull() ?: NotificationTopicsList.EMPTY
        val loadedPreferences = preferencesResult.getOrNull() ?: PushPreferences.DEFAULT
        catalogue = loadedCatalogue

        // Runs after catalogue is assigned and before observePendingState starts, so the first
        // projection and later updates both use the loaded catalogue.
        seedPendingStateHolder(loadedPreferences)

        // Only a failed catalogue load is flagged as an error; an empty but successful catalogue
        // is treated as a real server response.
        val isLoadFailure = topicsResult.isFailure && loadedCatalogue == NotificationTopicsList.EMPTY
        updateState {
            it.copy(
                isLoading = false,
                featuredTopics = projectFeaturedTopics(loadedCatalogue, pendingStateHolder.state.value),
                categories = projectCategories(loadedCatalogue),
                hasLoadError = isLoadFailure,
            )
        }
    }

    /**
     * Seeds [PushPreferencesPendingStateHolder]. In Standard mode without system permission every
     * topic is seeded as disabled; otherwise the holder is seeded only when still empty, so
     * re-initializes preserve unapplied toggles.
     */
    private fun seedPendingStateHolder(currentPreferences: PushPreferences) {
        val masked = presentationMode == NotificationPreferencesPresentationMode.Standard &&
            !notificationPermissionProbe.isGranted()
        // Updated only when this call seeds the holder; the resume check and handleImmediateApplied
        // use it to decide whether the holder still holds the all-disabled copy.
        if (masked) {
            pendingStateHolder.initializeFrom(currentPreferences.withAllDisabled())
            seededMasked = true
        } else if (pendingStateHolder.state.value == PushPreferencesPendingState.EMPTY) {
            pendingStateHolder.initializeFrom(currentPreferences)
            seededMasked = false
        }
    }

    /** Once all immediate toggles are committed, a masked holder is re-seeded unmasked. */
    private fun handleImmediateApplied() {
        // Cleared before the re-seed is launched, so a later resume or commit doesn't start a
        // second unmasked re-seed.
        if (!seededMasked) return
        seededMasked = false
        reseedFromRepository(masked = false)
    }

    /**
     * Standard mode only: on resume, unmasks the holder when permission has been granted (after
     * applying the deferred grant intents) and masks it when permission has been revoked.
     */
    private fun recheckPermissionMasking() {
        // The initialized flag stops a resume that arrives before Initialize from probing and
        // re-seeding under the default Standard mode.
        if (!presentationModeInitialized || presentationMode != NotificationPreferencesPresentationMode.Standard) return
        val granted = notificationPermissionProbe.isGranted()
        // Self-dismiss the re-engagement popup when permission is detected as granted — covers the
        // case where the user enabled via system settings rather than via the re-engage popup's
        // confirm button.
        if (granted && state.value.showPermissionDeniedPopup) {
            Log.d("NotifPrefVM", "Notifications enabled on resume — dismissing re-engagement popup")
            updateState { it.copy(showPermissionDeniedPopup = false) }
        }
        when {
            seededMasked && granted -> {
                // Permission just granted — apply any deferred grant-intents first, then re-seed
                // from the persisted state.
                seededMasked = false
                // Copied and cleared before the coroutine starts, so each captured intent is
                // applied once; intents recorded after this point wait for the next grant.
                val capturedIntents = pendingGrantIntents.toMap()
                pendingGrantIntents.clear()
                viewModelScope.launch {
                    for ((externalId, enabled) in capturedIntents) {
                        // Each intent is wrapped on its own, so one failed apply neither stops the
                        // rest nor skips the re-seed below.
                        runCatching {
                            applyImmediateTopicToggleUseCase.invoke(
                                externalId = externalId,
                                enabled = enabled,
                                group = ApplyImmediateTopicToggleUseCase.Group.FEATURED,
                            )
                        }.onFailure { throwable ->
                            Log.w("NotifPrefVM", "Deferred grant-intent apply failed for $externalId", throwable)
                        }
                    }
                    // Re-seeded only after every intent has been attempted, so the seed is read
                    // after those applies.
                    reseedFromRepositorySuspending(masked = false)
                }
            }
            // Permission revoked in system settings while unmasked: show every topic as disabled
            // again.
            !seededMasked && !granted -> {
                seededMasked = true
                reseedFromRepository(masked = true)
            }
        }
    }

    private fun reseedFromRepository(masked: Boolean) {
        viewModelScope.launch {
            reseedFromRepositorySuspending(masked)
        }
    }

    private suspend fun reseedFromRepositorySuspending(masked: Boolean) {
        // Prefer the cached state; fall back to a fetch, then to DEFAULT.
        val cached = notificationPreferencesRepository.getCachedState()
        // A null cache falls through to a fetch, and a failed fetch falls through to DEFAULT, so
        // the holder is always re-seeded.
        val source = cached
            ?: notificationPreferencesRepository.getCurrentState().getOrNull()
            ?: PushPreferences.DEFAULT
        // Masked seeding disables every topic, so the holder matches what the OS delivers while
        // the permission is missing.
        val seed = if (masked) source.withAllDisabled() else source
        pendingStateHolder.initializeFrom(seed)
    }

    /**
     * Subscribes to the [PushPreferencesPendingStateHolder] and refreshes
     * [NotificationPreferencesState.featuredTopics] on every holder update so toggle flips are
     * reflected without re-running the API call. Categories are catalogue-static and don't need
     * observation.
     */
    private fun observePendingState() {
        viewModelScope.launch {
            // distinctUntilChanged skips holder updates that leave the featured map unchanged, so
            // the UI list isn't rebuilt for them.
            pendingStateHolder.state
                .map { it.featuredTopics }
                .distinctUntilChanged()
                .collect { holderFeaturedTopics ->
                    val pendingSnapshot = PushPreferencesPendingState(featuredTopics = holderFeaturedTopics)
                    updateState {
                        it.copy(featuredTopics = projectFeaturedTopics(catalogue, pendingSnapshot))
                    }
                }
        }
    }

    /**
     * Projects the catalogue's featured topics and the pending state into UI models; a topic
     * missing from the pending state is shown as disabled.
     */
    internal fun projectFeaturedTopics(
        source: NotificationTopicsList,
        pending: PushPreferencesPendingState,
    ): List<FeaturedTopicUiModel> = source.featuredTopics.map { topic ->
        FeaturedTopicUiModel(
            externalId = topic.externalId,
            name = topic.name,
            note = topic.note,
            iconResId = mapFeaturedTopicIcon(topic.externalId),
            isEnabled = pending.featuredTopics[topic.externalId] ?: false,
        )
    }

    private fun projectCategories(source: NotificationTopicsList): List<TopicCategoryUiModel> =
        source.topics.map { category ->
            TopicCategoryUiModel(
                id = category.id,
                name = category.name,
                note = category.note,
                iconResId = mapTopicCategoryIcon(category.id),
            )
        }

    private fun dispatchNavigateToTopicDetail(categoryId: String) {
        viewModelScope.launch {
            // sendEffect is suspending, so effects are sent from a viewModelScope coroutine.
            sendEffect(NotificationPreferencesEffect.NavigateToTopicDetail(categoryId = categoryId))
        }
    }

    private fun dispatchPrimaryCta() {
        // Emit the onboarding "preferenze-continua" TrackingAction before applying, with the
        // comma-joined list of selected topic names. Standard mode skips it.
        trackOnboardingPreferencesContinue()

        // Snapshot the system-permission state before the apply call: without permission the
        // apply shows the system prompt.
        val willShowSystemPrompt = !notificationPermissionProbe.isGranted()

        viewModelScope.launch {
            updateState { it.copy(isApplying = true) }
            // Any exception becomes a null outcome, which handleApplyOutcome ignores, so the
            // screen stays open and the loading flag is still cleared.
            val outcome = try {
                applyPushPreferencesUseCase()
            } catch (throwable: Throwable) {
                Log.w("NotifPrefVM", "ApplyPushPreferencesUseCase failed", throwable)
                null
            }
            // Loading is cleared before the outcome is handled, so it is already off when
            // navigation or the popup follows.
            updateState { it.copy(isApplying = false) }
            handleApplyOutcome(outcome = outcome, systemPromptShown = willShowSystemPrompt)
        }
    }

    private suspend fun handleApplyOutcome(
        outcome: ApplyPushPreferencesUseCase.Outcome?,
        systemPromptShown: Boolean,
    ) {
        when (outcome) {
            ApplyPushPreferencesUseCase.Outcome.Applied -> {
                trackOnboardingActivationPage(systemPromptShown = systemPromptShown)
                trackOnboardingNotificationResult(activated = true)
                emitTerminalSuccessEffect()
            }
            ApplyPushPreferencesUseCase.Outcome.DeniedAfterPrompt -> {
                trackOnboardingActivationPage(systemPromptShown = systemPromptShown)
                trackOnboardingNotificationResult(activated = false)
                emitTerminalDeniedSoftEffect()
            }
            // Permission can only be enabled from system settings here: show the popup and don't
            // track or navigate.
            ApplyPushPreferencesUseCase.Outcome.DeniedNeedsSettings ->
                updateState { it.copy(showPermissionDeniedPopup = true) }
            // Nothing was applied; the screen stays as it is.
            ApplyPushPreferencesUseCase.Outcome.Skipped -> Unit
            null -> Unit
        }
    }

    /** Emits onboarding.attivazione-notifiche ONLY when the system prompt fired. */
    private fun trackOnboardingActivationPage(systemPromptShown: Boolean) {
        // Onboarding.attivazione-notifiche fires only if the system prompt fired
        // during this apply.
        if (!systemPromptShown) return
        // Standard mode never tracks the onboarding activation page, even when the prompt fired.
        if (presentationMode != NotificationPreferencesPresentationMode.Embedded) return
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = OnboardingTracking.name("attivazione-notifiche"),
                extras = mapOf("cor.subsection" to "onboarding"),
            ),
        )
    }

    /**
     * Emits the final onboarding TrackingAction reflecting whether the user accepted the OS
     * prompt. Standard mode skips this.
     */
    private fun trackOnboardingNotificationResult(activated: Boolean) {
        // Called for both Applied and DeniedAfterPrompt; in Standard mode neither is tracked.
        if (presentationMode != NotificationPreferencesPresentationMode.Embedded) return
        val actionId = if (activated) "notifiche-attivate" else "notifiche-disattivate"
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = OnboardingTracking.name(actionId),
                params = mapOf(
                    "action.name" to OnboardingTracking.actionName(actionId),
                    "cor.subsection" to "onboarding",
                ),
            ),
        )
    }

    private suspend fun emitTerminalSuccessEffect() {
        when (presentationMode) {
            // Standard mode leaves the screen on both success and soft denial; only Embedded tells
            // them apart.
            NotificationPreferencesPresentationMode.Standard -> sendEffect(NotificationPreferencesEffect.NavigateBack)
            NotificationPreferencesPresentationMode.Embedded -> sendEffect(NotificationPreferencesEffect.StepCompleted)
        }
    }

    private suspend fun emitTerminalDeniedSoftEffect() {
        when (presentationMode) {
            NotificationPreferencesPresentationMode.Standard -> sendEffect(NotificationPreferencesEffect.NavigateBack)
            NotificationPreferencesPresentationMode.Embedded -> sendEffect(NotificationPreferencesEffect.StepSkipped)
        }
    }

    private fun dispatchTertiaryCta() {
        // Emit the onboarding "preferenze-salta" TrackingAction to record the user's explicit
        // bypass decision. The action only fires in Embedded mode; the pending state is
        // discarded in both modes.
        trackOnboardingPreferencesSkip()
        // Pending toggles are discarded before StepSkipped is sent, in both modes.
        resetPendingPushPreferencesUseCase()
        viewModelScope.launch {
            sendEffect(NotificationPreferencesEffect.StepSkipped)
        }
    }

    /** Emits the onboarding "preferenze-continua" TrackingAction with the selected topic list. */
    private fun trackOnboardingPreferencesContinue() {
        if (presentationMode != NotificationPreferencesPresentationMode.Embedded) return
        // Example: holder {a=true, b=false, c=true} with names A and C gives "A,C". An id missing
        // from the catalogue is listed as the id itself.
        val selectedTopicsCsv = selectedPreferencesCsv()
        val extraParams = mutableMapOf<String, String>(
            "action.name" to OnboardingTracking.actionName("preferenze-continua"),
            "cor.subsection" to "onboarding",
        )
        if (selectedTopicsCsv != null) {
            extraParams["action.lista_preferenze"] = selectedTopicsCsv
        }
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = OnboardingTracking.name("preferenze-continua"),
                params = extraParams,
            ),
        )
    }

    /** Emits the onboarding "preferenze-salta" TrackingAction. */
    private fun trackOnboardingPreferencesSkip() {
        if (presentationMode != NotificationPreferencesPresentationMode.Embedded) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = OnboardingTracking.name("preferenze-salta"),
                params = mapOf(
                    "action.name" to OnboardingTracking.actionName("preferenze-salta"),
                    "cor.subsection" to "onboarding",
                ),
            ),
        )
    }

    /**
     * Reads the pending state at CTA-click time and returns a comma-joined CSV of the human-
     * readable names of featured topics whose flag is currently `true`. Returns `null` when no
     * topic is selected so [trackOnboardingPreferencesContinue] can omit the optional
     * `action.lista_preferenze` parameter.
     */
    private fun selectedPreferencesCsv(): String? {
        // When externalIds repeat, associate keeps the name of the last topic with that id.
        val namesByExternalId = catalogue.featuredTopics.associate { it.externalId to it.name }
        val selectedNames = pendingStateHolder.state.value
            .featuredTopics
            .filterValues { isOn -> isOn }
            .keys
            .map { externalId -> namesByExternalId[externalId] ?: externalId }
        // No selected topic yields null, not an empty string, so the parameter is left out.
        return if (selectedNames.isEmpty()) null else selectedNames.joinToString(",")
    }

    private fun dispatchBack() {
        // Leaving by back discards unapplied toggles, so they don't reach the next visit.
        resetPendingPushPreferencesUseCase()
        viewModelScope.launch {
            sendEffect(NotificationPreferencesEffect.NavigateBack)
        }
    }

    private fun dispatchPermissionDeniedConfirm() {
        // Standard mode keeps the re-engagement popup open during the system-settings round-trip;
        // ScreenResumed self-dismisses once the permission grant is detected. Other modes
        // dismiss immediately.
        if (presentationMode != NotificationPreferencesPresentationMode.Standard) {
            updateState { it.copy(showPermissionDeniedPopup = false) }
        }
        viewModelScope.launch {
            sendEffect(NotificationPreferencesEffect.OpenSystemSettings)
        }
    }
}
