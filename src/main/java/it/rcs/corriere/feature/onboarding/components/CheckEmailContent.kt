/*
 * Renders a "check your inbox" message in Compose: a centered title, then a body paragraph with
 * the email in bold, then an optional second paragraph that ends in an action word.
 * CheckEmailContent stacks these in a Column with spacers and hands each paragraph to a private
 * helper. Each helper builds one AnnotatedString, so the whole paragraph wraps as a single text.
 * The action word becomes a tappable link only when both actionText and onAction are non-null;
 * with no handler it is only bold. Two previews show a reset-password variant and a registration
 * variant.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * Tag stored on the clickable action annotation built in SecondaryBodyText.
 */
private const val TAG_ACTION = "ACTION"

/**
 * Unified "check your inbox" content: title, generic body with the email inline (bold),
 * and an optional secondary text with a bold tappable action link.
 *
 * @param bodyAfterEmail optional text rendered right after the bold email, in the same Text,
 *   so the whole body word-wraps inline.
 */
@Composable
fun CheckEmailContent(
    title: String,
    body: String,
    email: String,
    bodyAfterEmail: String = "",
    secondaryText: String? = null,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.sheetTitle,
        )
        Spacer(Modifier.height(Spacing.md))
        BodyWithBoldEmail(body = body, email = email, bodyAfterEmail = bodyAfterEmail)
        // The secondary paragraph and its spacer appear only when secondaryText is non-null, and
        // an empty string still counts. When secondaryText is null, actionText and onAction are
        // ignored.
        if (secondaryText != null) {
            Spacer(Modifier.height(Spacing.md))
            SecondaryBodyText(
                secondaryText = secondaryText,
                actionText = actionText,
                onAction = onAction,
            )
        }
        // This bottom gap is always added, whether or not the secondary paragraph is shown.
        Spacer(Modifier.height(Spacing.xxl))
    }
}

@Composable
private fun BodyWithBoldEmail(body: String, email: String, bodyAfterEmail: String) {
    // A single space separates body from email and email from bodyAfterEmail, so the three parts
    // read as one sentence. With the default empty bodyAfterEmail, the text ends in a trailing
    // space after the email.
    val annotated = buildAnnotatedString {
        append("$body ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("$email ") }
        append(bodyAfterEmail)
    }
    Text(
        text = annotated,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.sansBody,
    )
}

@Composable
private fun SecondaryBodyText(
    secondaryText: String,
    actionText: String?,
    onAction: (() -> Unit)? = null,
) {
    val annotated = buildAnnotatedString {
        append("$secondaryText ")
        if (actionText != null) {
            // The builder's length before and after the append marks the exact range of
            // actionText. For example, "Se non hai ricevuto la mail" plus the added space is 28
            // chars, so "Rinvia" spans 28 to 34.
            val start = length
            append(actionText)
            val end = length
            if (onAction != null) {
                // The link draws its bold style through TextLinkStyles. remember, keyed on
                // onAction, keeps the same listener across recompositions until a different lambda
                // is passed.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = TAG_ACTION,
                        styles = TextLinkStyles(SpanStyle(fontWeight = FontWeight.Bold)),
                        linkInteractionListener = remember(onAction) { LinkInteractionListener { onAction() } },
                    ),
                    start,
                    end,
                )
            } else {
                // With actionText but no handler, the same range is only bolded and is not
                // tappable.
                addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
            }
        }
    }
    Text(
        text = annotated,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.sansBody,
    )
}

/**
 * This preview sets no secondaryText, so only the title and the bold-email body render.
 */
@Preview(showBackground = true)
@Composable
private fun CheckEmailResetPreview() {
    CorriereTheme {
        CheckEmailContent(
            title = "Controlla la tua email",
            body = "Ti abbiamo inviato via email, all’indirizzo",
            bodyAfterEmail = "un link per resettare la password di questo account Il Corriere.it.",
            email = "utente.prova@example.com",
        )
    }
}

/**
 * This preview passes a no-op onAction, which is enough to make "Rinvia" render as a clickable
 * bold link.
 */
@Preview(showBackground = true)
@Composable
private fun CheckEmailRegisterPreview() {
    CorriereTheme {
        CheckEmailContent(
            title = "Controlla la tua email",
            body = "Ti abbiamo inviato via email un link per attivare il tuo profilo all’indirizzo",
            bodyAfterEmail = ".",
            email = "utente.prova@example.com",
            secondaryText = "Se non hai ricevuto la mail",
            actionText = "Rinvia",
            onAction = {},
        )
    }
}
