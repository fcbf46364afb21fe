/*
 * Draws one full-width clickable row for a section list entry: the section name on a single line
 * and, when pinned, a pin icon after it. The caller owns the pin state and both callbacks, and the
 * row keeps no state of its own. Two previews render it inside CorriereTheme at 400 dp width, one
 * unpinned and one pinned.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.AllSectionsSpacing
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody

/**
 * Riga lista "Tutte le rubriche" (sottosezioni sotto padre).
 *
 * Tap su tutta la larghezza: [onPinClick] se valorizzato, altrimenti [onClick].
 * L'icona pin è decorativa (nessun target touch separato).
 *
 * @param name testo rubrica.
 */
@Composable
fun AllSectionsListRow(
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPinned: Boolean = false,
    pinContentDescription: String? = null,
    onPinClick: (() -> Unit)? = null,
) {
    // This is resolved on every recomposition. Because onPinClick wins whenever it is non-null,
    // onClick is then never called; both previews pass onPinClick = {}, so their onClick is
    // unreachable.
    val onRowClick = onPinClick ?: onClick

    // The order of modifiers matters here. clickable comes before padding, so the vertical padding
    // lies inside the touch and ripple area, and the minimum height applies to the whole tappable
    // row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = AllSectionsSpacing.listRowMinHeight)
            .clickable(onClick = onRowClick)
            .padding(vertical = Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // softWrap = false together with maxLines = 1 keeps a long name on one line and cuts it
        // with an ellipsis, so the row does not grow taller.
        Text(
            text = name,
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
        // When the row is unpinned, neither the gap nor the icon is emitted, and the text is the
        // row's only child.
        if (isPinned) {
            // With Arrangement.Start, this fixed gap places the icon right after the name, not at
            // the row's end.
            Spacer(modifier = Modifier.width(AllSectionsSpacing.listRowTextToPinGap))
            // A null pinContentDescription gives the icon no accessibility label.
            Icon(
                painter = painterResource(R.drawable.ic_allsections_pin),
                contentDescription = pinContentDescription,
                modifier = Modifier.size(AllSectionsSpacing.listRowPinIconSize),
                tint = MaterialTheme.extendedColors.colorFiletti,
            )
        }
    }
}

@Preview(
    name = "AllSectionsListRow — plain",
    widthDp = 400,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun AllSectionsListRowPlainPreview() {
    CorriereTheme {
        // isPinned = false hides the icon, so the null pinContentDescription has no effect in this
        // preview.
        AllSectionsListRow(
            name = "News24",
            onClick = {},
            isPinned = false,
            onPinClick = {},
            pinContentDescription = null,
        )
    }
}

@Preview(
    name = "AllSectionsListRow — pinned",
    widthDp = 400,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun AllSectionsListRowPinnedPreview() {
    CorriereTheme {
        AllSectionsListRow(
            name = "Milano",
            onClick = {},
            isPinned = true,
            onPinClick = {},
            pinContentDescription = "Milano pinnata",
        )
    }
}
