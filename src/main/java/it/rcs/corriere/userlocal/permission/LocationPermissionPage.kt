/*
 * Shows a full-screen page explaining why location access is wanted, with an allow button and a
 * skip button. LocationPermissionPage builds the surface and a centred column, placing the
 * rationale block (icon, title, body) above the action block. The page holds no state and requests
 * nothing itself: each button only invokes the callback passed in, so the caller decides what
 * allowing or skipping does. Test tags from LocationPermissionPageTestTags mark the root, both
 * texts and both buttons. Two previews render the page in the light and the dark theme.
 */
package it.rcs.corriere.userlocal.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * Edge length of the location icon at the top of the rationale block.
 */
private val PAGE_ICON_SIZE = 72.dp

@Suppress("LongMethod")
@Composable
fun LocationPermissionPage(
    onAllow: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained before fillMaxSize and the root tag, so the tag always
    // marks this surface.
    Surface(
        modifier = modifier
            .fillMaxSize()
            .testTag(LocationPermissionPageTestTags.Root),
        color = MaterialTheme.colorScheme.background,
    ) {
        // systemBarsPadding comes first, so the content stays clear of the status and navigation
        // bars before the page and spacing insets are added. Arrangement.Center keeps the whole
        // group vertically centred when it is shorter than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .pageColumnPadding()
                .padding(horizontal = Spacing.lg, vertical = Spacing.xl),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LocationPermissionRationale()
            Spacer(modifier = Modifier.height(Spacing.xxl))
            LocationPermissionActions(onAllow = onAllow, onSkip = onSkip)
        }
    }
}

@Composable
private fun LocationPermissionRationale() {
    // contentDescription is null, so screen readers skip the icon as decorative, and the title and
    // body carry the meaning.
    Icon(
        imageVector = Icons.Outlined.LocationOn,
        contentDescription = null,
        modifier = Modifier.size(PAGE_ICON_SIZE),
        tint = MaterialTheme.colorScheme.secondary,
    )
    Spacer(modifier = Modifier.height(Spacing.xl))
    Text(
        text = stringResource(R.string.location_rationale_title),
        style = MaterialTheme.typography.sheetTitle,
        color = MaterialTheme.colorScheme.secondary,
        textAlign = TextAlign.Center,
        modifier = Modifier.testTag(LocationPermissionPageTestTags.Title),
    )
    Spacer(modifier = Modifier.height(Spacing.sm))
    // The body uses onSurfaceVariant, a different colour role from the secondary colour shared by
    // the icon and title.
    Text(
        text = stringResource(R.string.location_rationale_body),
        style = MaterialTheme.typography.sansBody,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        modifier = Modifier.testTag(LocationPermissionPageTestTags.Body),
    )
}

@Composable
private fun LocationPermissionActions(
    onAllow: () -> Unit,
    onSkip: () -> Unit,
) {
    // Primary action: it fills the width with an accent background and inverse text. Its disabled
    // colours are the same two colours at 0.38 alpha.
    CorriereButton(
        text = stringResource(R.string.location_rationale_cta_accept),
        onClick = onAllow,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(LocationPermissionPageTestTags.AllowButton),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
            disabledContainerColor = MaterialTheme.extendedColors.colorAccent.copy(alpha = 0.38f),
            disabledContentColor = MaterialTheme.extendedColors.colorTextInverse.copy(alpha = 0.38f),
        ),
    )
    Spacer(modifier = Modifier.height(Spacing.base))
    // Secondary action, drawn as a text button in the primary text colour, so only the allow
    // button has a filled background.
    CorriereTextButton(
        text = stringResource(R.string.location_permission_cta_skip),
        onClick = onSkip,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(LocationPermissionPageTestTags.SkipButton),
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.extendedColors.colorTextPrimary,
        ),
    )
}

@Preview(showBackground = true, name = "Location Permission - Light")
@Composable
private fun LocationPermissionPageLightPreview() {
    // darkTheme is fixed per preview so both colour schemes can be checked. The empty lambdas
    // leave the buttons without effect.
    CorriereTheme(darkTheme = false) {
        LocationPermissionPage(onAllow = {}, onSkip = {})
    }
}

@Preview(showBackground = true, name = "Location Permission - Dark")
@Composable
private fun LocationPermissionPageDarkPreview() {
    CorriereTheme(darkTheme = true) {
        LocationPermissionPage(onAllow = {}, onSkip = {})
    }
}
