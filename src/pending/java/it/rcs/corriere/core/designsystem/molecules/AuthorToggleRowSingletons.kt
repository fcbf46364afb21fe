/*
 * Holds five composable blocks, each created once as a field of a singleton object and reused on
 * every call: the first draws an AvatarPlaceholder, and the other four draw an AuthorToggleRow
 * with fixed sample data, a null avatar URL, horizontal padding of Spacing.lg and a callback that
 * ignores toggles. The four rows alternate subscribed between true and false, and their role is
 * set, null or empty.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

internal object AuthorToggleRowSingletons {
    // region singleton lambda-1
    val `lambda-1`: @Composable (() -> Unit) = @Composable {
        AvatarPlaceholder()
    }
    // endregion

    // region singleton lambda-2
    val `lambda-2`: @Composable (() -> Unit) = @Composable {
        // remember keeps one no-op callback instance across recompositions of this block instead
        // of building a new lambda each time.
        val onCheckedChange = remember { { _: Boolean -> } }
        AuthorToggleRow(
            name = "Marco Bianchi",
            role = "Redazione Cultura",
            avatarUrl = null,
            subscribed = true,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(horizontal = Spacing.lg),
        )
    }
    // endregion

    // region singleton lambda-3
    val `lambda-3`: @Composable (() -> Unit) = @Composable {
        val onCheckedChange = remember { { _: Boolean -> } }
        // Passes a null role, unlike the other rows, while subscribed is false.
        AuthorToggleRow(
            name = "Luca Ferri",
            role = null,
            avatarUrl = null,
            subscribed = false,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(horizontal = Spacing.lg),
        )
    }
    // endregion

    // region singleton lambda-4
    val `lambda-4`: @Composable (() -> Unit) = @Composable {
        val onCheckedChange = remember { { _: Boolean -> } }
        AuthorToggleRow(
            name = "Paolo Neri",
            role = "Redazione Politica",
            avatarUrl = null,
            subscribed = true,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(horizontal = Spacing.lg),
        )
    }
    // endregion

    // region singleton lambda-5
    val `lambda-5`: @Composable (() -> Unit) = @Composable {
        val onCheckedChange = remember { { _: Boolean -> } }
        // Passes an empty role string, so the empty case is shown alongside the null role above.
        AuthorToggleRow(
            name = "Giulio Conti",
            role = "",
            avatarUrl = null,
            subscribed = false,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(horizontal = Spacing.lg),
        )
    }
    // endregion
}
