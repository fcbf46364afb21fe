/*
 * Renders a notification preferences screen from one immutable state object and reports every user
 * action back through a single event callback. NotificationPreferencesContent builds a Scaffold.
 * Its top bar depends on the presentation mode. Its optional footer holds up to two buttons. Its
 * body is either a centered spinner while loading, or a scrolling column of featured-topic
 * switches followed by category navigation rows. Beyond scroll position these composables keep no
 * state, so switch toggles, category clicks, back and the permission-denied dialog buttons all
 * become NotificationPreferencesEvent values, and what is shown changes only when the caller
 * passes a new state. Preview functions at the end render fixed sample states in light and dark
 * themes.
 */
package it.rcs.corriere.notifications.preferences

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.R as CorriereCoreDesignSystemR
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.IconNavigationRow
import it.rcs.corriere.core.designsystem.molecules.IconSwitchRow
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleHeaderTitle
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.settingsSectionHeader
import it.rcs.corriere.notifications.reengagement.ReEngagementDialog

/**
 * The footer is laid out only when at least one of primaryButton or tertiaryButton is non-null.
 * With both left at their null defaults there is no bottom bar at all. Footer buttons are disabled
 * while state.isApplying is true, so taps during an apply are not delivered. The no-op onEvent
 * default lets previews call this without wiring events.
 */
@Composable
fun NotificationPreferencesContent(
    state: NotificationPreferencesState,
    onEvent: (NotificationPreferencesEvent) -> Unit = {},
    presentationMode: NotificationPreferencesPresentationMode = NotificationPreferencesPresentationMode.Standard,
    primaryButton: NotificationPreferencesFooterButton? = null,
    tertiaryButton: NotificationPreferencesFooterButton? = null,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            when (presentationMode) {
                // Standard mode shows a title with a back arrow that emits BackClicked. Embedded
                // mode shows only the logo and offers no back button, so leaving the screen then
                // depends on the footer buttons or the host.
                NotificationPreferencesPresentationMode.Standard -> {
                    StandardTopBar(
                        onBackClick = { onEvent(NotificationPreferencesEvent.BackClicked) },
                    )
                }

                NotificationPreferencesPresentationMode.Embedded -> {
                    EmbeddedTopBar()
                }
            }
        },
        bottomBar = {
            if (primaryButton != null || tertiaryButton != null) {
                NotificationPreferencesFooter(
                    primary = primaryButton,
                    tertiary = tertiaryButton,
                    enabled = !state.isApplying,
                )
            }
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // isLoading wins over everything else in the body. While it is true, neither the error
            // banner nor any list is shown, even if hasLoadError is set or the lists are
            // non-empty.
            when {
                state.isLoading -> LoadingIndicator(modifier = Modifier.fillMaxSize())
                else -> {
                    NotificationPreferencesBody(
                        state = state,
                        onEvent = onEvent,
                        presentationMode = presentationMode,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    // The dialog is composed outside the Scaffold, so it can appear over either the spinner or the
    // body. Its buttons only emit events. It stays on screen for as long as the caller keeps
    // showPermissionDeniedPopup true in the state.
    if (state.showPermissionDeniedPopup) {
        ReEngagementDialog(
            onConfirm = { onEvent(NotificationPreferencesEvent.PermissionDeniedPopupConfirm) },
            onDismiss = { onEvent(NotificationPreferencesEvent.PermissionDeniedPopupDismiss) },
        )
    }
}

@Composable
private fun LoadingIndicator(
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The spinner uses the theme's extended accent color instead of the Material default
        // indicator color.
        CircularProgressIndicator(color = MaterialTheme.extendedColors.colorAccent)
    }
}

@Composable
private fun StandardTopBar(
    onBackClick: () -> Unit,
) {
    CorriereTopBar(
        title = stringResource(R.string.notification_preferences_title),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBackClick,
                painter = painterResource(R.drawable.ic_left_arrow),
                contentDescription = stringResource(R.string.notification_preferences_back_content_description),
                modifier = Modifier.padding(start = Spacing.base),
            )
        },
    )
}

@Composable
private fun EmbeddedTopBar() {
    // Neither a title nor a navigation icon is passed, so this bar shows just the logo.
    CorriereTopBar(
        logoPainter = painterResource(CorriereCoreDesignSystemR.drawable.corriere_standard_logo),
        logoContentDescription = stringResource(R.string.notification_preferences_logo_description),
    )
}

@Composable
private fun NotificationPreferencesBody(
    state: NotificationPreferencesState,
    onEvent: (NotificationPreferencesEvent) -> Unit,
    presentationMode: NotificationPreferencesPresentationMode,
    modifier: Modifier = Modifier,
) {
    // Because the padding modifiers come after verticalScroll, they apply to the scrolled content
    // and move with it rather than framing a fixed viewport.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .pageColumnPadding()
            .padding(horizontal = Spacing.lg),
    ) {
        // The banner is shown above the content, but the lists are still rendered below it. A
        // failed load can therefore show whatever topics and categories the state holds, possibly
        // none.
        if (state.hasLoadError) {
            LoadErrorBanner(text = stringResource(R.string.notification_preferences_loading_error))
        }
        if (presentationMode == NotificationPreferencesPresentationMode.Embedded) {
            OnboardingHead()
        }
        // This fixed gap separates the header area, whether that is the banner, the onboarding
        // head or nothing, from the first topic row.
        Spacer(modifier = Modifier.height(Spacing.xxl))
        // Unlike categories, this section has no guard or header. An empty featuredTopics list
        // simply renders nothing. Each toggle forwards the topic's externalId together with the
        // switch's new value.
        FeaturedTopicsSection(
            topics = state.featuredTopics,
            onToggle = { externalId, enabled ->
                onEvent(NotificationPreferencesEvent.ToggleFeaturedTopic(externalId, enabled))
            },
        )
        // The whole category block, including its uppercase header, is skipped when there are no
        // categories, so a header is never shown without rows beneath it.
        if (state.categories.isNotEmpty()) {
            SectionDividerHeaderText(text = stringResource(R.string.notification_preferences_section_divider_header))
            CategoriesSection(
                categories = state.categories,
                onClick = { categoryId ->
                    onEvent(NotificationPreferencesEvent.CategoryClicked(categoryId))
                },
            )
        }
    }
}

@Composable
private fun OnboardingHead(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        Text(
            text = stringResource(R.string.notification_preferences_onboarding_head_title),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.articleHeaderTitle,
        )
        Text(
            text = stringResource(R.string.notification_preferences_onboarding_head_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.sansBody,
        )
    }
}

@Composable
private fun LoadErrorBanner(text: String) {
    // Error container and on-error colors are paired so the text stays readable against the banner
    // background in both light and dark themes.
    val container = MaterialTheme.colorScheme.errorContainer
    val content = MaterialTheme.colorScheme.onErrorContainer
    // The background is applied after the top padding and before the inner padding. As a result
    // the gap above the banner stays untinted, while the text is inset inside the colored area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.base)
            .background(color = container)
            .padding(horizontal = Spacing.base, vertical = Spacing.sm),
    ) {
        Text(
            text = text,
            color = content,
            style = MaterialTheme.typography.bodyMediumReading,
        )
    }
}

@Composable
private fun FeaturedTopicsSection(
    topics: List<FeaturedTopicUiModel>,
    onToggle: (externalId: String, enabled: Boolean) -> Unit,
) {
    // Each topic becomes a switch row, an optional description and a divider. A divider follows
    // every row, the last one included.
    topics.forEach { topic ->
        Column(modifier = Modifier.fillMaxWidth()) {
            IconSwitchRow(
                title = topic.name,
                checked = topic.isEnabled,
                onCheckedChange = { onToggle(topic.externalId, it) },
                leadingIcon = painterResource(topic.iconResId),
            )
            // A note on the model takes priority. Only when note is null is
            // mapFeaturedTopicSubtitle consulted by externalId, and its resource id is resolved to
            // text. If both are null, no description is drawn. The preview topic has a note, so
            // the mapping is skipped there.
            val subtitle = topic.note ?: mapFeaturedTopicSubtitle(topic.externalId)?.let { stringResource(it) }
            PreferenceRowDescription(subtitle)
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
}

@Composable
private fun CategoriesSection(
    categories: List<TopicCategoryUiModel>,
    onClick: (categoryId: String) -> Unit,
) {
    categories.forEach { category ->
        Column(modifier = Modifier.fillMaxWidth()) {
            // Clicking a row only emits CategoryClicked with the category id. Opening the category
            // is left to whoever handles the event.
            IconNavigationRow(
                title = category.name,
                onClick = { onClick(category.id) },
                leadingIcon = painterResource(category.iconResId),
            )
            PreferenceRowDescription(category.note)
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
}

@Composable
private fun PreferenceRowDescription(text: String?) {
    // For a null description nothing is composed, not even the padding, so the row sits directly
    // on its divider.
    if (text == null) return

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.xs, bottom = Spacing.sm),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun NotificationPreferencesFooter(
    primary: NotificationPreferencesFooterButton?,
    tertiary: NotificationPreferencesFooterButton?,
    enabled: Boolean,
) {
    // navigationBarsPadding keeps the buttons above the system navigation bar. spacedBy adds a gap
    // only when both buttons are present.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .pageColumnPadding()
            .padding(horizontal = Spacing.lg, vertical = Spacing.base),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // The primary action is a filled button with an accent container and inverse text, so it
        // stands out from the tertiary action below it.
        if (primary != null) {
            CorriereButton(
                text = primary.text,
                onClick = primary.onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.extendedColors.colorAccent,
                    contentColor = MaterialTheme.extendedColors.colorTextInverse,
                ),
            )
        }
        // The tertiary action is text-only in the accent color and shares the same enabled flag as
        // the primary button.
        if (tertiary != null) {
            CorriereTextButton(
                text = tertiary.text,
                onClick = tertiary.onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.extendedColors.colorAccent,
                ),
            )
        }
    }
}

@Composable
private fun SectionDividerHeaderText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Uppercasing uses the first locale of the current configuration rather than the JVM default,
    // so locale-specific case rules, such as Turkish dotted and dotless i, follow the device
    // language.
    val locale = LocalConfiguration.current.locales[0]
    Text(
        text = text.uppercase(locale),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Spacing.xxl, bottom = Spacing.xs),
        color = MaterialTheme.extendedColors.colorAccent,
        style = MaterialTheme.typography.settingsSectionHeader,
    )
}

/**
 * Embedded previews show the onboarding head and logo bar with both footer buttons, in light and
 * then dark theme.
 */
@Preview(showBackground = true, name = "Preferences Embedded Light")
@Composable
private fun NotificationPreferencesEmbeddedLightPreview() {
    CorriereTheme(darkTheme = false) {
        NotificationPreferencesContent(
            state = previewState(),
            presentationMode = NotificationPreferencesPresentationMode.Embedded,
            primaryButton = NotificationPreferencesFooterButton("REGISTRATI", {}),
            tertiaryButton = NotificationPreferencesFooterButton("Salta registrazione", {}),
        )
    }
}

@Preview(showBackground = true, name = "Preferences Embedded Dark")
@Composable
private fun NotificationPreferencesEmbeddedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        NotificationPreferencesContent(
            state = previewState(),
            presentationMode = NotificationPreferencesPresentationMode.Embedded,
            primaryButton = NotificationPreferencesFooterButton("REGISTRATI", {}),
            tertiaryButton = NotificationPreferencesFooterButton("Salta registrazione", {}),
        )
    }
}

@Preview(showBackground = true, name = "Preferences Standard No Footer")
@Composable
private fun NotificationPreferencesStandardNoFooterPreview() {
    CorriereTheme(darkTheme = false) {
        // With default mode and no buttons, this shows the back-arrow bar and no footer.
        NotificationPreferencesContent(state = previewState())
    }
}

@Preview(showBackground = true, name = "Preferences Standard Primary Only")
@Composable
private fun NotificationPreferencesStandardPrimaryOnlyPreview() {
    CorriereTheme(darkTheme = false) {
        NotificationPreferencesContent(
            state = previewState(),
            primaryButton = NotificationPreferencesFooterButton("SALVA", {}),
        )
    }
}

@Preview(showBackground = true, name = "Preferences Loading")
@Composable
private fun NotificationPreferencesLoadingPreview() {
    CorriereTheme(darkTheme = false) {
        NotificationPreferencesContent(
            state = previewState().copy(isLoading = true),
        )
    }
}

@Preview(showBackground = true, name = "Preferences Error Banner")
@Composable
private fun NotificationPreferencesErrorBannerPreview() {
    CorriereTheme(darkTheme = false) {
        NotificationPreferencesContent(
            state = previewState().copy(hasLoadError = true),
            primaryButton = NotificationPreferencesFooterButton("SALVA", {}),
        )
    }
}

@Preview(showBackground = true, name = "Preferences Permission Denied Dialog")
@Composable
private fun NotificationPreferencesPermissionDeniedDialogPreview() {
    CorriereTheme(darkTheme = false) {
        NotificationPreferencesContent(
            state = previewState().copy(showPermissionDeniedPopup = true),
        )
    }
}

/**
 * The sample holds one featured topic and one category, both carrying notes, so every row shows a
 * description. Fields not named here take the constructor's default values.
 */
private fun previewState(): NotificationPreferencesState {
    return NotificationPreferencesState(
        isLoading = false,
        featuredTopics = listOf(
            FeaturedTopicUiModel(
                externalId = "sections;;topstories",
                name = "Top Stories",
                note = "I live e gli aggiornamenti più rilevanti",
                iconResId = CorriereCoreDesignSystemR.drawable.ic_pref_notification_breakingnew,
                isEnabled = true,
            ),
        ),
        categories = listOf(
            TopicCategoryUiModel(
                id = "signatures",
                name = "Firme",
                note = "Segui i tuoi autori preferiti",
                iconResId = CorriereCoreDesignSystemR.drawable.ic_pref_notification_signs,
            ),
        ),
    )
}
