/*
 * Maps a podcast follow or unfollow onto an immediate topic toggle in the SIGNATURE group,
 * returning that use case's outcome unchanged.
 */
package it.rcs.corriere.core.domain.notifications.podcast

import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase

/**
 * Sync immediato del follow podcast tramite [ApplyImmediateTopicToggleUseCase],
 * con [ApplyImmediateTopicToggleUseCase.Group.SIGNATURE].
 */
class SetPodcastFollowUseCase(
    private val applyImmediateTopicToggle: ApplyImmediateTopicToggleUseCase,
) {
    /**
     * The topic goes through as externalId with no trimming or validation here, follow becomes
     * enabled, and persistSnapshotOnFollow is always false.
     */
    suspend operator fun invoke(
        topic: String,
        follow: Boolean,
    ): ApplyImmediateTopicToggleUseCase.Outcome =
        applyImmediateTopicToggle(
            externalId = topic,
            enabled = follow,
            group = ApplyImmediateTopicToggleUseCase.Group.SIGNATURE,
            persistSnapshotOnFollow = false,
        )
}
