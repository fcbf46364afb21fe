package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Pill orizzontale con dot iniziale + counter testuale.
 *
 * **Pattern testabile:** dot e label hanno due test tag distinti
 * per consentire assertion separate (es. "è presente il dot" + "label
 * testualmente è X").
 *
 * **Visibility-switch responsibility:** questo composable si rende
 * sempre quando chiamato. Il gating condizionale è del chiamante
 * (vedi `LastUpdateCounterSlot`).
 *
 * **Animation discipline:** nessuna.
 *
 * @param text testo già relativizzato (es. "5 min fa").
 * @param modifier eredita il modifier esterno + applica test tag del root.
 */
@Composable
fun LastUpdateCounter(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The root tag is chained after the caller's modifier, so the caller's modifiers are applied
    // first.
    Row(
        modifier = modifier.testTag(LastUpdateCounterTestTags.Root),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes the dot decorative, so screen readers announce only the
        // label. Tests still find the dot through its own tag.
        Icon(
            painter = painterResource(R.drawable.ic_last_update_counter),
            contentDescription = null,
            tint = MaterialTheme.extendedColors.colorLive,
            modifier = Modifier.testTag(LastUpdateCounterTestTags.Dot),
        )
        // One line with no soft wrap keeps the pill a single row high; longer text is cut with an
        // ellipsis instead of growing the pill.
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.extendedColors.colorLive,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false,
            modifier = Modifier.testTag(LastUpdateCounterTestTags.Label),
        )
    }
}

@Preview(name = "LastUpdateCounter Light", showBackground = true)
@Composable
private fun LastUpdateCounterLightPreview() {
    CorriereTheme(darkTheme = false) {
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.base)) {
            LastUpdateCounter(text = "5 min fa")
            LastUpdateCounter(text = "1 h fa")
            // The text is rendered as given, so an absolute time shows the same way as relative
            // labels.
            LastUpdateCounter(text = "10:42")
        }
    }
}

@Preview(name = "LastUpdateCounter Dark", showBackground = true)
@Composable
private fun LastUpdateCounterDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.base)) {
            LastUpdateCounter(text = "5 min fa")
            LastUpdateCounter(text = "1 h fa")
        }
    }
}
