/*
 * Builds the feature-card, sections and local-editions blocks of the all-sections screen. Each
 * block turns a domain list into cells laid out by TwoColumnGrid, and every tap is sent back up as
 * an AllSectionsEvent through the caller's onEvent callback. The feature-card and sections blocks
 * show an empty message when their list is empty, while the local-editions block renders nothing
 * at all. No state is kept here beyond the row grouping that TwoColumnGrid remembers.
 */
package it.rcs.corriere.feature.home.allsections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.atoms.AllSectionsEmptyMessage
import it.rcs.corriere.core.designsystem.components.AllSectionsFeatureCard
import it.rcs.corriere.core.designsystem.molecules.AllSectionsListRow
import it.rcs.corriere.core.designsystem.molecules.AllSectionsSectionHeader
import it.rcs.corriere.core.designsystem.theme.AllSectionsSpacing
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.allsections.model.AllSectionsCard
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection
import it.rcs.corriere.feature.home.R

/** Feature-card block: cards laid out in a 2-column grid with equal row heights. */
@Composable
internal fun FeatureCardsBlock(
    cards: List<AllSectionsCard>,
    onEvent: (AllSectionsEvent) -> Unit,
) {
    // An empty list shows the message in place of the grid, and the return stops the grid from
    // being composed with zero rows.
    if (cards.isEmpty()) {
        AllSectionsEmptyMessage(stringResource(R.string.all_sections_empty_item_message))
        return
    }
    // Grid a 2 colonne; le card della stessa riga hanno la stessa altezza.
    TwoColumnGrid(
        items = cards,
        gap = AllSectionsSpacing.layoutTwoColumnGap,
        equalRowHeights = true,
        cell = { card ->
            AllSectionsFeatureCard(
                card.title,
                card.description,
                painterResource(cardIconResourceFor(card.iconKey)),
                onClick = { onEvent(AllSectionsEvent.CardClicked(card.id, card.title)) },
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            )
        },
    )
}

/** "Sezioni" block: 2-col card list, pin/follow indicator. */
@Composable
internal fun SectionsBlock(
    sections: List<AllSectionsSection>,
    onEvent: (AllSectionsEvent) -> Unit,
) {
    // The header is composed before the empty check, so it stays visible even when there are no
    // sections to list.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.base)) {
        AllSectionsSectionHeader(title = stringResource(R.string.all_sections_section_header))
        if (sections.isEmpty()) {
            AllSectionsEmptyMessage(stringResource(R.string.all_sections_empty_item_message))
        } else {
            // The description is resolved once here and captured by every cell lambda, so each row
            // shares it instead of looking it up per cell.
            val pinDescription = stringResource(R.string.all_sections_pin_content_description)
            TwoColumnGrid(
                items = sections,
                gap = AllSectionsSpacing.layoutTwoColumnGap,
                rowGap = AllSectionsSpacing.layoutSectionRowVerticalGap,
                cell = { section ->
                    AllSectionsListRow(
                        name = section.name,
                        onClick = { onEvent(AllSectionsEvent.SectionClicked(section.id, section.name)) },
                        isPinned = section.isPinned,
                        pinContentDescription = pinDescription,
                    )
                },
            )
        }
    }
}

/** "Edizioni Locali" block: header con CTA "Modifica Località", 2-col card list. */
@Composable
internal fun LocalEditionsBlock(
    editions: AllSectionsLocalEditions,
    onEvent: (AllSectionsEvent) -> Unit,
    isUserLoggedIn: Boolean = true,
) {
    // Unlike the other blocks, an empty editions list hides the whole block, including the header
    // and its modify action, and shows no empty message.
    if (editions.items.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.base)) {
        LocalEditionsHeader(onEvent = onEvent, isUserLoggedIn = isUserLoggedIn)
        // This is resolved once outside the cell lambda and shared by all rows. A row is pinned
        // only when its id equals editions.selectedId, so if no item matches, no row shows the
        // pin.
        val pinDescription = stringResource(R.string.all_sections_pin_content_description)
        TwoColumnGrid(
            items = editions.items,
            gap = AllSectionsSpacing.layoutTwoColumnGap,
            rowGap = AllSectionsSpacing.layoutSectionRowVerticalGap,
            cell = { edition ->
                AllSectionsListRow(
                    name = edition.name,
                    onClick = {
                        onEvent(
                            AllSectionsEvent.LocalEditionClicked(
                                editionId = edition.id,
                                label = edition.name,
                            ),
                        )
                    },
                    isPinned = edition.id == editions.selectedId,
                    pinContentDescription = pinDescription,
                )
            },
        )
    }
}

/**
 * Places the modify action in the header's trailing slot. The tap emits ModifyLocalClicked whether
 * or not the user is logged in; only the label differs.
 */
@Composable
private fun LocalEditionsHeader(
    onEvent: (AllSectionsEvent) -> Unit,
    isUserLoggedIn: Boolean,
) {
    AllSectionsSectionHeader(
        title = stringResource(R.string.all_sections_local_editions_header),
        trailing = {
            ModifyLocalAction(
                onClick = { onEvent(AllSectionsEvent.ModifyLocalClicked) },
                isUserLoggedIn = isUserLoggedIn,
            )
        },
    )
}

/**
 * Renders a clickable icon-plus-label row in the accent colour. The label text depends on
 * isUserLoggedIn.
 */
@Composable
private fun ModifyLocalAction(
    onClick: () -> Unit,
    isUserLoggedIn: Boolean,
) {
    val ctaDescription = stringResource(
        R.string.all_sections_modify_local_icon_content_description,
    )
    // clickable comes before padding in the chain, so the padded area is part of the touch target,
    // not just the icon and text.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = Spacing.xs, vertical = Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The drawable comes from the design-system R by its full name, because the imported R is
        // the feature module's.
        Icon(
            painter = painterResource(
                id = it.rcs.corriere.core.designsystem.R.drawable.ic_allsections_edit_location,
            ),
            contentDescription = ctaDescription,
            modifier = Modifier.size(AllSectionsSpacing.layoutModifyLocalIconSize),
            tint = MaterialTheme.extendedColors.colorAccent,
        )
        // Etichetta diversa per utente loggato e non loggato.
        Text(
            text = stringResource(
                if (isUserLoggedIn) {
                    // Logged-in users see the plain modify label.
                    R.string.all_sections_modify_local_label
                } else {
                    // Users who are not logged in see the label variant used when a login is
                    // needed.
                    R.string.all_sections_modify_local_login_label
                },
            ),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.chipLabel,
        )
    }
}

// ── grid helper ───────────────────────────────────────────────────────────

/**
 * 2-column grid that lays out [items] row-by-row using [Row] composition.
 *
 * [equalRowHeights] (default `false`): se `true`, ogni riga è larga quanto il genitore e le sue
 * celle si stirano alla stessa altezza (`fillMaxHeight` su `IntrinsicSize.Max`). Se `false`,
 * ogni riga abbraccia solo l'altezza del proprio contenuto. [rowGap] è lo spazio verticale tra
 * le righe (default [gap]).
 */
@Composable
internal fun <T> TwoColumnGrid(
    items: List<T>,
    gap: androidx.compose.ui.unit.Dp,
    rowGap: androidx.compose.ui.unit.Dp = gap,
    equalRowHeights: Boolean = false,
    cell: @Composable (T) -> Unit,
) {
    // Groups items into pairs for the rows, e.g. 5 items become [[a,b],[c,d],[e]]. The grouping is
    // remembered against the items key, so it is only recomputed when a list that is not equal to
    // the previous one arrives.
    val rows = remember(items) { items.chunked(2) }
    // spacedBy puts rowGap only between rows, never above the first row or below the last.
    Column(verticalArrangement = Arrangement.spacedBy(rowGap)) {
        // Each pair becomes one Row, and rows are composed in list order, so the items fill
        // left-to-right, then top-to-bottom.
        rows.forEach { rowItems ->
            Row(
                modifier = if (equalRowHeights) {
                    // Intrinsic Max height makes the row as tall as its tallest cell's max
                    // intrinsic height, which gives the fillMaxHeight boxes below a bounded height
                    // to stretch to.
                    Modifier.fillMaxWidth().height(IntrinsicSize.Max)
                } else {
                    Modifier.fillMaxWidth()
                },
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top,
            ) {
                // Each cell box takes weight 1f, so the width left after the gap is split evenly;
                // e.g. a 360dp row with a 16dp gap gives two 172dp cells.
                rowItems.forEach { item ->
                    Box(
                        modifier = if (equalRowHeights) {
                            // The box fills the row height, but the cell only stretches if it
                            // fills its own height too, as the feature cards do.
                            Modifier.weight(1f).fillMaxHeight()
                        } else {
                            Modifier.weight(1f)
                        },
                    ) {
                        // The cell content is composed inside the weighted box, so it is measured
                        // at that box's column width.
                        cell(item)
                    }
                }
                // Pad an incomplete last row with an empty box so the
                // cell widths stay balanced (2 columns regardless of item count).
                repeat(2 - rowItems.size) {
                    // For 5 items, the last row has one item, so this runs once. Without this
                    // spacer, the lone weighted box would take the full row width instead of the
                    // left half.
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
