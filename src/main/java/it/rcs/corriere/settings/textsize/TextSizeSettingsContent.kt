/*
 * Renders the text-size settings screen from a TextSizeSettingsState and reports user actions as
 * TextSizeSettingsEvent values through one onEvent callback. TextSizeSettingsContent builds the
 * scaffold and scrolling column, then hands each private composable only the part of state it
 * needs: the top bar, the system/custom radio group, the step slider and the preview section.
 * Slider positions go through TextSizeStep.of before they become events, so only positions that
 * map to a step reach the caller. The glyph helpers resolve text tokens narrowed to TextRole.FIXED
 * through the current text scaling and density. Two previews render the screen in the light and
 * dark themes.
 */
package it.rcs.corriere.settings.textsize

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.CorriereRadioOptionRow
import it.rcs.corriere.core.designsystem.molecules.CorriereStepSlider
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextToken
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodySmall
import it.rcs.corriere.core.designsystem.theme.textscale.titleLarge
import it.rcs.corriere.core.designsystem.theme.textscale.LocalTextScaling
import it.rcs.corriere.core.designsystem.theme.textscale.TextRole
import it.rcs.corriere.core.designsystem.theme.textscale.resolve
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * Text size setting screen presentation.
 *
 * ## Structure
 * - **Top bar** — shared [CorriereTopBar] with a back button.
 * - **Mode options** — "system" and "custom" radio rows backed by [TextSizeMode].
 * - **Step slider** — shown only while [TextSizeSettingsState.isSliderVisible],
 *   driving the underlying [TextSizeStep].
 * - **Preview** — [TextSizePreviewCard] shows the current selection's scale.
 *
 * The contract is a pure "State in + Event out" shape: the screen only reads
 * [state] and reports user actions through [onEvent].
 */
@Composable
fun TextSizeSettingsContent(
    state: TextSizeSettingsState,
    onEvent: (TextSizeSettingsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. innerPadding is applied before verticalScroll, so the scroll
    // area starts below the top bar. The page and body paddings come after verticalScroll, so they
    // sit inside the scrolled content and move with it.
    Scaffold(
        modifier = modifier,
        topBar = { TextSizeSettingsTopBar(onBack = { onEvent(TextSizeSettingsEvent.BackClicked) }) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .pageColumnPadding()
                .padding(
                    horizontal = TextSizeSettingsDimens.bodyHorizontalPadding,
                    vertical = TextSizeSettingsDimens.bodyVerticalPadding,
                ),
            verticalArrangement = Arrangement.spacedBy(TextSizeSettingsDimens.bodyBlockSpacing),
        ) {
            // Render nothing until the persisted preference has been loaded.
            if (state.isLoaded) {
                // The radio rows never hold their own selection. They compare against this mode,
                // so a click only emits ModeSelected, and the checked row changes only when a new
                // state comes back with the new mode.
                val mode = state.mode
                TextSizeModeOptions(
                    mode = mode,
                    onModeSelected = { onEvent(TextSizeSettingsEvent.ModeSelected(it)) },
                )

                // The slider receives displayedStep rather than the saved preference's step, so
                // the state decides which step is shown while a drag is in progress.
                if (state.isSliderVisible) {
                    TextSizeStepSlider(
                        step = state.displayedStep,
                        onEvent = onEvent,
                    )
                }

                // The preview reads previewPreference, a separate state property, so what it shows
                // can differ from the persisted preference.
                TextSizePreviewSection(preference = state.previewPreference)
            }
        }
    }
}

/**
 * Shared [CorriereTopBar] with a back affordance: the back button lives in the
 * top bar's `navigationIcon` slot.
 */
@Composable
private fun TextSizeSettingsTopBar(onBack: () -> Unit) {
    // The bar and the back button each carry a test tag so UI tests can find them. The start
    // padding insets the back button from the bar's leading edge.
    CorriereTopBar(
        title = stringResource(R.string.text_size_title),
        modifier = Modifier.testTag("text_size_settings_top_bar"),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBack,
                painter = painterResource(R.drawable.ic_left_arrow),
                contentDescription = stringResource(R.string.text_size_back_content_description),
                modifier = Modifier
                    .padding(start = Spacing.base)
                    .testTag("text_size_settings_back"),
            )
        },
    )
}

/**
 * Shows two radio rows, one for SYSTEM and one for CUSTOM. Each row reports a click by calling
 * onModeSelected with its mode. Whether a row is selected comes only from the mode parameter.
 */
@Composable
private fun TextSizeModeOptions(
    mode: TextSizeMode,
    onModeSelected: (TextSizeMode) -> Unit,
) {
    // Rounded, outlined container grouping the selectable option rows.
    val optionListShape = RoundedCornerShape(TextSizeSettingsDimens.optionListCornerRadius)
    // clip comes before border and the rows, so anything the rows draw, such as press indications,
    // is cut to the rounded shape. selectableGroup marks the column as one group for accessibility
    // services.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(optionListShape)
            .border(
                width = TextSizeSettingsDimens.borderWidth,
                color = MaterialTheme.colorScheme.outlineVariant,
                shape = optionListShape,
            )
            .selectableGroup(),
        verticalArrangement = Arrangement.Top,
    ) {
        CorriereRadioOptionRow(
            title = stringResource(R.string.text_size_option_system),
            description = stringResource(R.string.text_size_option_system_subtitle),
            isSelected = mode == TextSizeMode.SYSTEM,
            onClick = { onModeSelected(TextSizeMode.SYSTEM) },
            modifier = Modifier.testTag("text_size_settings_option_system"),
        )
        // The custom row passes a null description, so unlike the system row it has no subtitle
        // text.
        CorriereRadioOptionRow(
            title = stringResource(R.string.text_size_option_custom),
            description = null,
            isSelected = mode == TextSizeMode.CUSTOM,
            onClick = { onModeSelected(TextSizeMode.CUSTOM) },
            modifier = Modifier.testTag("text_size_settings_option_custom"),
        )
    }
}

/**
 * Step slider for the custom mode. Drags, commits and cancellations are
 * reported as [TextSizeSettingsEvent]s; positions that map to no valid
 * [TextSizeStep] are ignored.
 */
@Composable
private fun TextSizeStepSlider(
    step: TextSizeStep,
    onEvent: (TextSizeSettingsEvent) -> Unit,
) {
    // The slider reports three kinds of input. Each onPreview position becomes StepDragged and
    // each onCommit position becomes StepCommitted, both only if TextSizeStep.of returns a step.
    // For example, TextSizeStep.of(4) yields a step and an event, while a null result sends
    // nothing. onCancel always sends DragCancelled, which carries no step. The same literal 7 is
    // used for stepCount and for the accessibility state text, so with step.value 3 the
    // description is formatted from 3 and 7.
    CorriereStepSlider(
        value = step.value,
        // Total number of slider steps.
        stepCount = 7,
        label = stringResource(R.string.text_size_slider_label),
        stateDescription = stringResource(
            R.string.text_size_slider_state,
            step.value,
            7,
        ),
        onPreview = { position ->
            TextSizeStep.of(position)?.let { onEvent(TextSizeSettingsEvent.StepDragged(it)) }
        },
        onCommit = { position ->
            TextSizeStep.of(position)?.let { onEvent(TextSizeSettingsEvent.StepCommitted(it)) }
        },
        onCancel = { onEvent(TextSizeSettingsEvent.DragCancelled) },
        modifier = Modifier.testTag("text_size_settings_slider"),
        startGlyph = {
            SliderGlyph(style = rememberFixedGlyphStyle(CorriereTextTokens.bodySmall))
        },
        endGlyph = {
            SliderGlyph(style = rememberFixedGlyphStyle(CorriereTextTokens.titleLarge))
        },
    )
}

/**
 * Resolves [token], narrowed to [TextRole.FIXED], through [LocalTextScaling]
 * and [LocalDensity].
 */
@Composable
internal fun rememberFixedGlyphStyle(
    token: CorriereTextToken,
): TextStyle {
    // Both CompositionLocals are read outside remember and used as its keys. A change in text
    // scaling or density therefore resolves the style again, instead of reusing a stale one.
    val textScaling = LocalTextScaling.current
    val density = LocalDensity.current
    return remember(token, textScaling, density) {
        // The token is narrowed to TextRole.FIXED before it is resolved, so it resolves as a
        // fixed-role token rather than in its original role.
        token.narrowedTo(TextRole.FIXED).resolve(
            textScaling,
            density,
        )
    }
}

/**
 * Glyph shown beside the step slider, drawn in the given [style].
 */
@Composable
internal fun SliderGlyph(style: TextStyle) {
    // The start and end glyphs show the same string. They differ only in style: the start uses
    // bodySmall and the end uses titleLarge.
    Text(
        text = stringResource(R.string.text_size_slider_glyph),
        color = MaterialTheme.colorScheme.onBackground,
        style = style,
    )
}

/**
 * Puts the header label above TextSizePreviewCard, separated by previewHeaderSpacing, and passes
 * the preference to the card unchanged.
 */
@Composable
private fun TextSizePreviewSection(preference: TextSizePreference) {
    Column(
        verticalArrangement = Arrangement.spacedBy(TextSizeSettingsDimens.previewHeaderSpacing),
    ) {
        Text(
            text = stringResource(R.string.text_size_preview_header),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        TextSizePreviewCard(preference = preference)
    }
}

/**
 * Only savedPreference is given, set to TextSizePreference.DEFAULT. Every other state property
 * keeps the default defined by TextSizeSettingsState.
 */
@Preview
@Composable
private fun TextSizeSettingsSystemPreview() {
    CorriereTheme(darkTheme = false) {
        TextSizeSettingsContent(
            state = TextSizeSettingsState(
                savedPreference = TextSizePreference.DEFAULT,
            ),
            onEvent = {},
        )
    }
}

/**
 * Uses the dark theme with CUSTOM mode and the last entry of TextSizeStep.ALL. Whether the slider
 * appears depends on how the state derives isSliderVisible from this preference.
 */
@Preview
@Composable
private fun TextSizeSettingsCustomDarkPreview() {
    CorriereTheme(darkTheme = true) {
        TextSizeSettingsContent(
            state = TextSizeSettingsState(
                savedPreference = TextSizePreference(
                    mode = TextSizeMode.CUSTOM,
                    step = TextSizeStep.ALL.last(),
                ),
            ),
            onEvent = {},
        )
    }
}
