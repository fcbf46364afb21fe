/*
 * Holds composable lambdas for lazy-list items and action labels, defined once as top-level values
 * so callers reuse the same instance. The item lambdas run in LazyItemScope and apply animateItem,
 * so the list animates them when they move. The label lambdas run in RowScope and draw localized
 * text in the error-container content colour.
 */
package it.rcs.corriere.feature.home.customizetabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.atoms.CorriereDottedDivider
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.customizetabs.components.HintCategoryItem

internal val headerSuggestedItem: @Composable LazyItemScope.() -> Unit = {
    HeaderSuggested(
        modifier = Modifier.animateItem(),
    )
}

/**
 * The Spacing.sm vertical padding comes after animateItem, so the gap moves with the divider as
 * one animated item.
 */
internal val dottedDividerItem: @Composable LazyItemScope.() -> Unit = {
    CorriereDottedDivider(
        modifier = Modifier
            .animateItem()
            .padding(vertical = Spacing.sm),
    )
}

internal val headerChosenItem: @Composable LazyItemScope.() -> Unit = {
    HeaderChosen(
        modifier = Modifier.animateItem(),
    )
}

internal val hintCategoryItem: @Composable LazyItemScope.() -> Unit = {
    HintCategoryItem(
        modifier = Modifier.animateItem(),
    )
}

/**
 * onErrorContainer is the content colour for an error-container surface, so this label reads on
 * that background.
 */
internal val saveDismissLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = androidx.compose.ui.res.stringResource(R.string.customize_tabs_save_dismiss),
        color = androidx.compose.material3.MaterialTheme.colorScheme.onErrorContainer,
    )
}

/**
 * Same styling as saveDismissLabel; only the string resource differs.
 */
internal val saveRetryLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = androidx.compose.ui.res.stringResource(R.string.customize_tabs_save_retry),
        color = androidx.compose.material3.MaterialTheme.colorScheme.onErrorContainer,
    )
}
