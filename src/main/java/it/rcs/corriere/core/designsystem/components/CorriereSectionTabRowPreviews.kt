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
