/*
 * Draws a horizontally scrollable strip of uppercase section labels with an accent bar under the
 * chosen tab, plus an optional trailing menu-icon tab. Selection is fully controlled by the
 * caller: the selected index comes in, and taps are reported back as indices through a callback
 * without changing any local state. The public composable reads the theme colors, hosts a Material
 * 3 secondary scrollable tab row, and emits one private item per section, optionally followed by
 * the icon tab. The last functions are IDE previews of the strip.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sectionTabLabel
import it.rcs.corriere.core.designsystem.theme.sectionTabLabelSelected
import java.util.Locale

/**
 * Applied only to unselected labels, so the selected label stays at full opacity.
 */
private const val UNSELECTED_TAB_ALPHA = 0.6f

private val INDICATOR_HEIGHT = 4.dp

/**
 * Scrollable strip of section tabs with an accent indicator under the selected tab.
 *
 * @param sections list of [SectionTab] to display as tabs
 * @param selectedIndex index of the currently selected tab
 * @param onSectionSelected called with the index of the tapped tab
 * @param onMoreClick optional handler for a trailing "More" tab (hidden if null)
 * @param hasFirstItemSeparator whether to draw a filetto separator before the second item
 */
@Composable
fun CorriereSectionTabRow(
    sections: List<SectionTab>,
    selectedIndex: Int,
    onSectionSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onMoreClick: (() -> Unit)? = null,
    hasFirstItemSeparator: Boolean = false,
) {
    // With no sections nothing is emitted at all, not even the trailing icon tab or an empty
    // strip.
    if (sections.isEmpty()) return
    // Both colors are read here in composable scope because the per-item separator is drawn inside
    // a non-composable draw lambda that cannot read the theme.
    val accent = MaterialTheme.extendedColors.colorAccent
    val filetti = MaterialTheme.extendedColors.colorFiletti
    // The container is transparent and the divider is empty, so only the accent bar is drawn. A
    // zero minimum width lets tabs size to their labels, and matchContentSize = false stretches
    // the bar across the whole tab, including the label insets.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        edgePadding = Spacing.base,
        indicator = {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(
                    selectedIndex,
                    matchContentSize = false,
                ),
                height = INDICATOR_HEIGHT,
                color = accent,
            )
        },
        divider = {},
        minTabWidth = 0.dp,
    ) {
        // The click lambda is remembered per callback and index, so a tab gets a new lambda only
        // when either of them changes. The separator color is non-null only for index 1 with the
        // flag set: with three sections, only the second tab gets the mark, and with one section
        // none does.
        sections.forEachIndexed { index, section ->
            SectionTabItem(
                section = section,
                isSelected = index == selectedIndex,
                onClick = remember(onSectionSelected, index) {
                    { onSectionSelected(index) }
                },
                leadingSeparatorColor = filetti.takeIf { hasFirstItemSeparator && index == 1 },
            )
        }
        // The icon tab comes after every section and has no index, so it never receives the
        // indicator or calls onSectionSelected.
        if (onMoreClick != null) {
            MoreSectionsTab(onClick = onMoreClick)
        }
    }
}

@Composable
private fun SectionTabItem(
    section: SectionTab,
    isSelected: Boolean,
    onClick: () -> Unit,
    leadingSeparatorColor: Color? = null,
) {
    // The uppercase label is cached under the section name and recomputed only when that name
    // changes.
    val label = remember(section.name) { section.name.uppercase(Locale.getDefault()) }
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = if (leadingSeparatorColor != null) {
            // Draws a vertical stroke at the tab's left edge. For example, at density 2 the stroke
            // is 2px wide and 32px tall, x is 1, and in a 100px-tall tab the line runs from y=34
            // to y=66, centred vertically.
            Modifier.drawBehind {
                val width = FIRST_ITEM_SEPARATOR_WIDTH.toPx()
                val height = FIRST_ITEM_SEPARATOR_HEIGHT.toPx()
                val x = width / 2f
                val yCenter = size.height / 2f
                drawLine(
                    color = leadingSeparatorColor,
                    start = Offset(x, yCenter - height / 2f),
                    end = Offset(x, yCenter + height / 2f),
                    strokeWidth = width,
                )
            }
        } else {
            // Tabs without a separator get no extra modifier.
            Modifier
        },
        selectedContentColor = Color.Transparent,
        unselectedContentColor = Color.Transparent,
        // One interaction source per tab, re-created when the section id changes.
        interactionSource = remember(section.id) { MutableInteractionSource() },
    ) {
        // The selected tab differs from the others both by this typography and by the missing
        // alpha.
        val textStyle = if (isSelected) {
            MaterialTheme.typography.sectionTabLabelSelected
        } else {
            MaterialTheme.typography.sectionTabLabel
        }
        // The Text sets its own onSurface color, so it does not inherit the Tab's transparent
        // content colors. The minimum height combined with top alignment pins the label near the
        // top of the tab instead of centring it, and long names are cut to a single ellipsized
        // line.
        Text(
            text = label,
            modifier = Modifier
                .heightIn(min = SectionTabSizing.tabHeight)
                .wrapContentHeight(Alignment.Top)
                .padding(
                    start = SectionTabSizing.labelHorizontalInset,
                    top = Spacing.xs,
                    end = SectionTabSizing.labelHorizontalInset,
                )
                .then(if (!isSelected) Modifier.alpha(UNSELECTED_TAB_ALPHA) else Modifier),
            color = MaterialTheme.colorScheme.onSurface,
            style = textStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun MoreSectionsTab(onClick: () -> Unit) {
    // This tab is never marked selected, and its interaction source is remembered once for the
    // life of the composable.
    Tab(
        selected = false,
        onClick = onClick,
        selectedContentColor = Color.Transparent,
        unselectedContentColor = Color.Transparent,
        interactionSource = remember { MutableInteractionSource() },
    ) {
        Icon(
            imageVector = Icons.Rounded.Menu,
            contentDescription = null,
            modifier = Modifier
                .padding(Spacing.xs)
                .size(MORE_ICON_SIZE),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * The icon size is applied after the xs padding inside the icon modifier.
 */
private val MORE_ICON_SIZE = 20.dp

/** 1dp × 16dp filetti mark drawn in front of the second tab. */
private val FIRST_ITEM_SEPARATOR_WIDTH = 1.dp
private val FIRST_ITEM_SEPARATOR_HEIGHT = 16.dp

/**
 * None of the previews pass onMoreClick, so the menu-icon tab never appears in them. This one
 * shows the first tab selected with no separator.
 */
@Preview(showBackground = true)
@Composable
private fun CorriereSectionTabRowPreview() {
    CorriereTheme {
        CorriereSectionTabRow(
            sections = listOf(
                SectionTab("today", "Today"),
                SectionTab("videos", "Videos"),
                SectionTab("watch-again", "Watch Again"),
            ),
            selectedIndex = 0,
            onSectionSelected = {},
        )
    }
}

/**
 * The same three sections as above, with the indicator on the second tab.
 */
@Preview(showBackground = true)
@Composable
private fun CorriereSectionTabRowSelectedPreview() {
    CorriereTheme {
        CorriereSectionTabRow(
            sections = listOf(
                SectionTab("today", "Today"),
                SectionTab("videos", "Videos"),
                SectionTab("watch-again", "Watch Again"),
            ),
            selectedIndex = 1,
            onSectionSelected = {},
        )
    }
}

/**
 * Only two sections, the first one selected.
 */
@Preview(showBackground = true)
@Composable
private fun CorriereSectionTabRowNoMorePreview() {
    CorriereTheme {
        CorriereSectionTabRow(
            sections = listOf(
                SectionTab("today", "Today"),
                SectionTab("videos", "Videos"),
            ),
            selectedIndex = 0,
            onSectionSelected = {},
        )
    }
}

/**
 * The flag is set, so the filetti mark appears before "Today", the second item.
 */
@Preview(showBackground = true)
@Composable
private fun CorriereSectionTabRowWithFirstSeparatorPreview() {
    CorriereTheme {
        CorriereSectionTabRow(
            sections = listOf(
                SectionTab("live", "Live TV"),
                SectionTab("today", "Today"),
                SectionTab("videos", "Videos"),
            ),
            selectedIndex = 0,
            onSectionSelected = {},
            hasFirstItemSeparator = true,
        )
    }
}
