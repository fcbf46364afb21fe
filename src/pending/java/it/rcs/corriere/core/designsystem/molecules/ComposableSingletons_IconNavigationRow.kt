/*
 * Holds four fixed composable content values, each drawing one IconNavigationRow with the same
 * label, the ic_pref_notification_signs icon, horizontal Spacing.lg padding and a click handler
 * that does nothing. They differ only in whether a subLabel is passed: the first and third pass
 * the same subLabel and the second and fourth omit it, so each pair draws identical rows.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Passes subLabel, and matches lambda1820600396 argument for argument.
 */
val lambda1897446360: @Composable () -> Unit = @Composable {// #-1897446360
    IconNavigationRow(
        label = "Firme",
        onClick = {},
        icon = painterResource(R.drawable.ic_pref_notification_signs),
        subLabel = "Segui i tuoi autori preferiti",
        modifier = Modifier.padding(horizontal = Spacing.lg),
    )
}

/**
 * Omits subLabel, and matches lambda1672034673 argument for argument.
 */
val lambda2086950819: @Composable () -> Unit = @Composable {// #2086950819
    IconNavigationRow(
        label = "Firme",
        onClick = {},
        icon = painterResource(R.drawable.ic_pref_notification_signs),
        modifier = Modifier.padding(horizontal = Spacing.lg),
    )
}

val lambda1820600396: @Composable () -> Unit = @Composable {// #1820600396
    IconNavigationRow(
        label = "Firme",
        onClick = {},
        icon = painterResource(R.drawable.ic_pref_notification_signs),
        subLabel = "Segui i tuoi autori preferiti",
        modifier = Modifier.padding(horizontal = Spacing.lg),
    )
}

val lambda1672034673: @Composable () -> Unit = @Composable {// #1672034673
    IconNavigationRow(
        label = "Firme",
        onClick = {},
        icon = painterResource(R.drawable.ic_pref_notification_signs),
        modifier = Modifier.padding(horizontal = Spacing.lg),
    )
}
