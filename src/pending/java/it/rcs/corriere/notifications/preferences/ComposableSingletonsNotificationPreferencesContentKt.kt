/*
 * Supplies seven composable lambdas, each rendering NotificationPreferencesContent with fixed
 * sample state so that each variant of the screen can be shown on its own. Three of them set the
 * presentation mode and footer buttons, whose click handlers do nothing; the other four pass only
 * a state and rely on the content's default parameters. Every state except the loading one starts
 * from previewState() and changes at most one field through copy. Button labels come from
 * stringResource, which needs a composition, so they are resolved inside each lambda rather than
 * when the object is initialised.
 */
package it.rcs.corriere.notifications.preferences

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R

/**
 * Preview composables for [NotificationPreferencesContent].
 */
@Suppress("LongStatementWrapping")
internal object ComposableSingletonsNotificationPreferencesContentKt {
    /**
     * Standard mode with a single confirm button and no secondary action.
     */
    @JvmField
    val lambda915971855: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = previewState(),
                presentationMode = NotificationPreferencesPresentationMode.Standard,
                primaryAction =
                    NotificationPreferencesFooterButton(
                        label = stringResource(R.string.notification_preferences_button_confirm),
                        onClick = {},
                    ),
            )
        }

    /**
     * Embedded mode with a two-button footer: Next as the primary action and Later as the
     * secondary one.
     */
    @JvmField
    val lambdaMinus510326998: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = previewState(),
                presentationMode = NotificationPreferencesPresentationMode.Embedded,
                primaryAction =
                    NotificationPreferencesFooterButton(
                        label = stringResource(R.string.notification_preferences_button_next),
                        onClick = {},
                    ),
                secondaryAction =
                    NotificationPreferencesFooterButton(
                        label = stringResource(R.string.notification_preferences_button_later),
                        onClick = {},
                    ),
            )
        }

    /**
     * Uses the same footer as the previous Embedded variant, but every featured topic is
     * deselected. The topic list comes from a second previewState() call, while all other fields
     * come from the first call.
     */
    @JvmField
    val lambda1204376414: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state =
                    previewState().copy(
                        featuredTopics =
                            previewState().featuredTopics.map { topic ->
                                topic.copy(isSelected = false)
                            },
                    ),
                presentationMode = NotificationPreferencesPresentationMode.Embedded,
                primaryAction =
                    NotificationPreferencesFooterButton(
                        label = stringResource(R.string.notification_preferences_button_next),
                        onClick = {},
                    ),
                secondaryAction =
                    NotificationPreferencesFooterButton(
                        label = stringResource(R.string.notification_preferences_button_later),
                        onClick = {},
                    ),
            )
        }

    /**
     * Mode and footer fall back to the defaults declared by NotificationPreferencesContent.
     */
    @JvmField
    val lambda734176407: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = previewState(),
            )
        }

    /**
     * Forces isEnabled to true, whatever previewState() sets.
     */
    @JvmField
    val lambdaMinus755995694: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = previewState().copy(isEnabled = true),
            )
        }

    /**
     * Forces isSoundEnabled to true and leaves every other field as previewState() provides it.
     */
    @JvmField
    val lambdaMinus1432240656: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = previewState().copy(isSoundEnabled = true),
            )
        }

    /**
     * The state is built directly rather than from previewState(), so every field besides
     * isLoading keeps the constructor defaults of NotificationPreferencesState.
     */
    @JvmField
    val lambdaMinus2135831622: @Composable () -> Unit =
        {
            NotificationPreferencesContent(
                state = NotificationPreferencesState(isLoading = true),
            )
        }
}
