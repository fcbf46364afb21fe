/*
 * Reusable pieces of the concurrent-access dialog: two lambdas that each add one list item when
 * invoked on a LazyListScope, and composable lambdas that render the whole dialog with fixed
 * arguments.
 */
package it.rcs.corriere.core.designsystem.components.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

/**
 * Adds exactly one item. stringResource runs inside that item, so the text is resolved at
 * composition time in the current locale.
 */
internal val faqItemThree: LazyListScope.() -> Unit = {
    item {
        FaqItem(
            subtitle = stringResource(id = R.string.concurrent_access_subtitle_three),
            subdescription = stringResource(id = R.string.concurrent_access_subdescription_three),
        )
    }
}

/**
 * Style and color are read from the enclosing MaterialTheme, so the text follows whatever theme
 * wraps the list.
 */
internal val subdescriptionOneText: LazyListScope.() -> Unit = {
    item {
        Text(
            text = stringResource(id = R.string.concurrent_access_subdescription_one),
            style = MaterialTheme.typography.bodyMediumReading,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

// Dialog content for one allowed device, with no-op callbacks
internal val dialogPreviewOne: @Composable () -> Unit = {
    ConcurrentAccessDialog(1, false, {}, {})
}

// Dialog content for three allowed devices, with no-op callbacks
internal val dialogPreviewThree: @Composable () -> Unit = {
    ConcurrentAccessDialog(3, false, {}, {})
}
