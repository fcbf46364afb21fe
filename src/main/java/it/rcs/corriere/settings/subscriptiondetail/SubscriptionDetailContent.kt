/*
 * Renders a subscription detail screen from a state object and reports user actions upward as
 * events. SubscriptionDetailContent builds a Scaffold whose top bar back button emits BackClicked,
 * then passes the state, the callback and the scaffold's inner padding to the private body. The
 * body shows a label and product name row and, only when the state is authenticated, an inline
 * link that emits OpenAreaPersonale. Apart from the remembered scroll position nothing here holds
 * state, so the caller must supply new state to change the screen.
 */
package it.rcs.corriere.settings.subscriptiondetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.InlineLinkText
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * onEvent defaults to a no-op so previews can render without a handler; any click in that case is
 * silently dropped.
 */
@Composable
fun SubscriptionDetailContent(
    state: SubscriptionDetailState,
    onEvent: (SubscriptionDetailEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Scaffold measures the top bar and hands its height to the content lambda as
    // innerPadding, which the body must apply or its first row would sit under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            CorriereTopBar(
                title = stringResource(R.string.subscription_detail_title),
                navigationIcon = {
                    CorriereCircularIconButton(
                        onClick = { onEvent(SubscriptionDetailEvent.BackClicked) },
                        painter = painterResource(R.drawable.ic_left_arrow),
                        contentDescription = stringResource(
                            R.string.subscription_detail_back_content_description,
                        ),
                        modifier = Modifier.padding(start = Spacing.base),
                    )
                },
            )
        },
    ) { innerPadding ->
        SubscriptionDetailBody(
            state = state,
            onEvent = onEvent,
            innerPadding = innerPadding,
        )
    }
}

@Composable
private fun SubscriptionDetailBody(
    state: SubscriptionDetailState,
    onEvent: (SubscriptionDetailEvent) -> Unit,
    innerPadding: PaddingValues,
) {
    // Modifier order matters: innerPadding is applied before verticalScroll, so the scrollable
    // area starts below the top bar, while pageColumnPadding and the spacing padding come after it
    // and therefore scroll along with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .pageColumnPadding()
            .padding(horizontal = Spacing.md, vertical = Spacing.xl),
    ) {
        // ifEmpty only catches a zero-length name: "" shows the fallback resource, but a blank
        // value such as " " is kept and renders as whitespace.
        val productName = state.productName.ifEmpty {
            stringResource(R.string.subscription_detail_fallback_name)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f) the label is measured after the unweighted name and takes whatever
            // width remains, which pushes the name to the row's end; a long name squeezes the
            // label.
            Text(
                text = stringResource(R.string.subscription_detail_product_label),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.extendedColors.colorAccent,
                modifier = Modifier.weight(1f),
            )
            // TextAlign.End keeps a name that wraps onto several lines right-aligned under the
            // row's end edge.
            Text(
                text = productName,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.extendedColors.colorAccent,
                textAlign = TextAlign.End,
            )
        }
        // The spacer sits inside the check, so anonymous users get no trailing gap below the
        // product row.
        if (state.isAuthenticated) {
            Spacer(modifier = Modifier.height(Spacing.md))
            // A single space is appended to the prefix here while the suffix gets none, so the
            // prefix resource should not end with its own space or two would appear before the
            // link.
            InlineLinkText(
                prefix = stringResource(R.string.subscription_detail_area_personale_prefix) + " ",
                linkText = stringResource(R.string.subscription_detail_area_personale_link),
                suffix = stringResource(R.string.subscription_detail_area_personale_suffix),
                onLinkClick = { onEvent(SubscriptionDetailEvent.OpenAreaPersonale) },
                style = MaterialTheme.typography.bodyMedium,
                textColor = MaterialTheme.extendedColors.colorAccent,
                linkTextColor = MaterialTheme.extendedColors.colorBluCorriere,
            )
        }
    }
}

/**
 * Together the four previews cover the authenticated and anonymous branches, the empty name
 * fallback and the dark theme.
 */
@Preview(showBackground = true, name = "SubscriptionDetail Authenticated Light")
@Composable
private fun SubscriptionDetailContentAuthenticatedLightPreview() {
    CorriereTheme(darkTheme = false) {
        SubscriptionDetailContent(
            state = SubscriptionDetailState(
                productName = "Corriere Digital",
                isAuthenticated = true,
            ),
        )
    }
}

@Preview(showBackground = true, name = "SubscriptionDetail Anonymous Light")
@Composable
private fun SubscriptionDetailContentAnonymousLightPreview() {
    CorriereTheme(darkTheme = false) {
        SubscriptionDetailContent(
            state = SubscriptionDetailState(
                productName = "Corriere Digital",
                isAuthenticated = false,
            ),
        )
    }
}

/**
 * An empty productName here drives the fallback string path in the body.
 */
@Preview(showBackground = true, name = "SubscriptionDetail Empty Product Name Light")
@Composable
private fun SubscriptionDetailContentEmptyProductLightPreview() {
    CorriereTheme(darkTheme = false) {
        SubscriptionDetailContent(
            state = SubscriptionDetailState(
                productName = "",
                isAuthenticated = true,
            ),
        )
    }
}

@Preview(showBackground = true, name = "SubscriptionDetail Authenticated Dark")
@Composable
private fun SubscriptionDetailContentAuthenticatedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SubscriptionDetailContent(
            state = SubscriptionDetailState(
                productName = "Corriere Digital",
                isAuthenticated = true,
            ),
        )
    }
}
