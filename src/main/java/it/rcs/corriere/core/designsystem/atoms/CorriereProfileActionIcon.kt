/*
 * Draws a tappable icon button that passes clicks and the modifier straight to IconButton, and
 * picks its drawable from the caller's isLoggedIn flag. Two previews render that one composable
 * inside CorriereTheme, once for each value of the flag.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

@Composable
fun CorriereProfileActionIcon(
    isLoggedIn: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // A true isLoggedIn selects ic_menu_subscriber and a false one selects ic_menu. The same
        // contentDescription is used in both states, so the caller's text has to fit either icon.
        Icon(
            painter = painterResource(
                if (isLoggedIn) R.drawable.ic_menu_subscriber else R.drawable.ic_menu,
            ),
            contentDescription = contentDescription,
        )
    }
}

/**
 * Both previews pass the same theme argument and label, so they differ only in isLoggedIn and show
 * just the drawable switch.
 */
@Preview(name = "Anonymous", showBackground = true)
@Composable
private fun CorriereProfileActionIconAnonymousPreview() {
    CorriereTheme(false) {
        CorriereProfileActionIcon(
            isLoggedIn = false,
            onClick = {},
            contentDescription = "Profilo",
        )
    }
}

@Preview(name = "Logged in", showBackground = true)
@Composable
private fun CorriereProfileActionIconLoggedInPreview() {
    CorriereTheme(false) {
        CorriereProfileActionIcon(
            isLoggedIn = true,
            onClick = {},
            contentDescription = "Profilo",
        )
    }
}
