/*
 * Renders the Access Info screen from an AccessInfoState. AccessInfoContent builds a Scaffold
 * whose top-bar back button sends AccessInfoEvent.BackClicked to onEvent, and a scrolling column
 * that always shows an intro text. When the state carries a dynamicTextConfig,
 * DynamicAccessInfoText adds a second paragraph built from string resources, with the offer and
 * limit values in bold; its shape depends on whether the config is Standard or Promo. The previews
 * cover Standard in light and dark themes, Promo, and a null config.
 */
package it.rcs.corriere.settings.accessinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Renders the Access Info screen for a given [AccessInfoState].
 */
@Composable
fun AccessInfoContent(
    state: AccessInfoState,
    onEvent: (AccessInfoEvent) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The title falls back to the resource string when state.title is blank, which includes empty
    // and whitespace-only values.
    Scaffold(
        modifier = modifier,
        topBar = {
            CorriereTopBar(
                title = state.title.ifBlank { stringResource(R.string.access_info_title_fallback) },
                navigationIcon = {
                    CorriereCircularIconButton(
                        onClick = { onEvent(AccessInfoEvent.BackClicked) },
                        painter = painterResource(R.drawable.ic_left_arrow),
                        contentDescription = stringResource(R.string.access_info_back_content_description),
                        modifier = Modifier.padding(start = Spacing.base)
                    )
                }
            )
        }
    ) { innerPadding ->
	    Column(
		    modifier = Modifier
			    .fillMaxSize()
			    .padding(innerPadding)
			    .verticalScroll(rememberScrollState())
                .pageColumnPadding()
                .padding(
                    horizontal = Spacing.md,
                    vertical = Spacing.xl
                ),
		    verticalArrangement = Arrangement.Top,
		    horizontalAlignment = Alignment.Start,
	    ) {
		    // The intro is a fixed resource string and is shown whatever the state holds.
		    Text(
			    text = stringResource(R.string.access_info_intro),
			    color = MaterialTheme.extendedColors.colorAccent,
			    style = MaterialTheme.typography.bodyMedium,
		    )

            // The spacer and the second paragraph appear only when a config exists. With a null
            // config only the intro is shown, as in the no-subscription preview.
            state.dynamicTextConfig?.let { config ->
                Spacer(Modifier.height(Spacing.md))
                // Builds a styled paragraph for the given config and shows it with the same colour
                // and style as the intro.
                DynamicAccessInfoText(config)
            }
	    }
    }
}

@Composable
private fun DynamicAccessInfoText(config: DynamicTextConfig) {
    // Both branches begin with the same prefix, bold offer and max-prefix sequence, so these three
    // strings are read once before the branch.
    val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
    val prefix = stringResource(R.string.access_info_dynamic_prefix)
    val offer = stringResource(R.string.access_info_dynamic_offer)
    val maxPrefix = stringResource(R.string.access_info_dynamic_max_prefix)
    // The when has no else branch, so any new DynamicTextConfig subtype needs its own branch here.
    val annotatedString = when (config) {
        is DynamicTextConfig.Standard -> {
            // currentLimit is passed as the format argument of the limit resource. For example,
            // Standard(40) passes 40.
            val limit = stringResource(R.string.access_info_standard_limit, config.currentLimit)

            buildAnnotatedString {
                // The pieces are joined with single spaces, so resource strings that already begin
                // or end with a space would produce doubled gaps.
                append(prefix)
                append(" ")
                withStyle(boldStyle) { append(offer) }
                append(" ")
                append(maxPrefix)
                append(" ")
                withStyle(boldStyle) { append(limit) }

            }
        }
        is DynamicTextConfig.Promo -> {
            // Promo fills two separately formatted limits. With Promo(promoLimit = 40,
            // listPriceLimit = 30), 40 goes into this string and 30 goes into listLimit below.
            val promoLimit = stringResource(R.string.access_info_promo_current_limit, config.promoLimit)
            val renewalPrefix = stringResource(R.string.access_info_promo_renewal_prefix)
            val listLimit = stringResource(R.string.access_info_promo_list_limit, config.listPriceLimit)

            // Repeats the Standard sequence, bolding the promo limit in place of the standard one,
            // then appends the renewal prefix and the bold list-price limit.
            buildAnnotatedString {
                append(prefix)
                append(" ")
                withStyle(boldStyle) { append(offer) }
                append(" ")
                append(maxPrefix)
                append(" ")
                withStyle(boldStyle) { append(promoLimit) }
                append(" ")
                append(renewalPrefix)
                append(" ")
                withStyle(boldStyle) { append(listLimit) }
            }
        }
    }

    // Uses the intro's colour and typography so the two paragraphs look alike.
    Text(
        text = annotatedString,
        color = MaterialTheme.extendedColors.colorAccent,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Preview
@Composable
private fun AccessInfoContentStandardLightPreview() {
	CorriereTheme(darkTheme = false) {
		// onEvent keeps its default no-op, so the back button does nothing in previews.
		AccessInfoContent(state = AccessInfoState(
			title = "Cos'è l'Access Info?",
			dynamicTextConfig = DynamicTextConfig.Standard(40)
		))
	}
}

@Preview
@Composable
private fun AccessInfoContentStandardDarkPreview() {
	CorriereTheme(darkTheme = true) {
		AccessInfoContent(state = AccessInfoState(
			title = "Cos'è l'Access Info?",
			dynamicTextConfig = DynamicTextConfig.Standard(40)
		))
	}
}

@Preview
@Composable
private fun AccessInfoContentPromoLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Uses different promo and list-price values so each one can be traced to its spot in the
        // rendered text.
        AccessInfoContent(state = AccessInfoState(
            title = "Cos'è l'Access Info?",
            dynamicTextConfig = DynamicTextConfig.Promo(
                promoLimit = 40,
                listPriceLimit = 30
            )
        ))
    }
}

@Preview
@Composable
private fun AccessInfoContentNoSubscriptionLightPreview() {
    CorriereTheme(darkTheme = false) {
        // A null config exercises the intro-only layout.
        AccessInfoContent(state = AccessInfoState(
            title = "Cos'è l'Access Info?",
            dynamicTextConfig = null
        ))
    }
}
