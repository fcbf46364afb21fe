/*
 * Shows a modal Compose dialog for a refused concurrent access that the user cannot dismiss by
 * tapping outside or pressing back; it closes only when the caller stops composing it. A single
 * singular/plural flag, derived from maxDevices, selects the title, description, image and the
 * second FAQ text. The content sits in a LazyColumn inside a Surface whose height is capped to a
 * fraction of the screen, so long content scrolls. The expanded state of the FAQ section is local
 * remembered state, while the loading flag and every click callback come from the caller.
 */
package it.rcs.corriere.core.designsystem.components.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.layout.column.LocalPageColumnActive
import it.rcs.corriere.core.designsystem.layout.column.modalCardWidth
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.buttonLabel
import it.rcs.corriere.core.designsystem.theme.dialogDescription

/**
 * Cap on the dialog height as a share of the screen height; on an 800dp tall screen the card grows
 * to at most 720dp.
 */
private const val DIALOG_MAX_HEIGHT_FRACTION = 0.9f
/**
 * Alpha applied to the normal CTA colors when disabled, so the loading button keeps its hue but
 * looks faded.
 */
private const val DISABLED_ALPHA = 0.5f
/**
 * Arrow angles for the FAQ header: 0° collapsed and 180° expanded, which turns the downward arrow
 * upside down.
 */
private const val FAQ_ARROW_COLLAPSED_ROTATION_DEG = 0f
private const val FAQ_ARROW_EXPANDED_ROTATION_DEG = 180f
private const val FAQ_ARROW_ANIM_DURATION_MS = 300
/**
 * Tag only identifies the link annotation; the click itself is handled by the annotation's
 * listener.
 */
private const val LINK_TAG_CHANGE_PASSWORD = "change_password"

// Spessore del tratto del loader mostrato nella CTA.
private val CtaLoadingStrokeWidth = Spacing.xxs

/**
 * Dialog modale per l'accesso contemporaneo negato.
 *
 * Comportamento:
 * - Tap outside NON chiude (Dialog con dismissOnClickOutside = false).
 * - Back hardware/gesture NON chiude (BackHandler intercetta).
 * - CTA in stato loading quando [isLoading] = true.
 * - La sezione FAQ parte collassata; ogni tap sull'header
 *   toggla l'espansione.
 *
 * @param maxDevices numero massimo di dispositivi consentiti; determina
 * il testo singolare o plurale.
 * @param isLoading true: la CTA mostra un CircularProgressIndicator
 * ed è disabilitata.
 * @param onContinueReadingClick callback del CTA principale.
 * @param onChangePasswordClick callback del link interno all'ultima FAQ.
 * @param onDetailsExpanded callback invocata ogni volta che l'utente
 * espande la sezione FAQ.
 */
@Composable
fun ConcurrentAccessDialog(
    maxDevices: Int,
    isLoading: Boolean,
    onContinueReadingClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onDetailsExpanded: () -> Unit = {},
) {
    // Anything up to 1 counts as singular, including 0 and negative values; for example, 1 picks
    // the singular texts and 3 picks the plural ones.
    val isSingular = maxDevices <= 1
    // Held with remember, so the FAQ starts collapsed each time the dialog enters composition, and
    // the state is lost if the activity is recreated.
    var isExpanded by remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the current configuration, so the cap follows
    // rotation or resizing.
    val maxHeight = (LocalConfiguration.current.screenHeightDp.dp) * DIALOG_MAX_HEIGHT_FRACTION

    // The empty dismiss callback means a platform dismiss request changes nothing; only the caller
    // removing the dialog from composition hides it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Il BackHandler intercetta il back in aggiunta a dismissOnBackPress = false.
        BackHandler(enabled = true) {}

        // Order matters: the width comes first, then wrapContentHeight lets short content shrink
        // the card, and heightIn caps taller content so the LazyColumn scrolls instead.
        Surface(
            modifier = dialogWidth()
                .testTag("concurrent_access_dialog_surface")
                .wrapContentHeight()
                .heightIn(max = maxHeight),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.extendedColors.colorLight,
        ) {
            // Every block is a lazy item, so FAQ entries added on expansion become scrollable rows
            // inside the capped height.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = Spacing.xl, vertical = Spacing.xl),
                verticalArrangement = Arrangement.spacedBy(Spacing.md),
            ) {
                // Titolo, descrizione e immagine centrale
                item { DialogTitle(isSingular) }
                // maxDevices goes along so the plural description can format the number into its
                // text.
                item { DialogDescription(isSingular, maxDevices) }
                item { DialogCentralImage(isSingular) }

                // CTA principale con stato di loading
                item { CtaButton(isLoading, onContinueReadingClick) }

                // Header espandibile della sezione FAQ con freccia animata
                item {
                    // The toggle flips the state and then reads the new value, so
                    // onDetailsExpanded fires only on a collapsed-to-expanded transition;
                    // collapsing calls nothing, and every re-expansion calls it again.
                    FaqExpandHeader(
                        isExpanded = isExpanded,
                        onToggle = {
                            isExpanded = !isExpanded
                            // Notifica solo all'apertura.
                            if (isExpanded) onDetailsExpanded()
                        },
                    )
                }

                // Contenuti FAQ, solo se isExpanded
                if (isExpanded) {
                    // Adds four items while expanded; collapsing drops them from the list on the
                    // next recomposition.
                    faqItems(
                        isSingular = isSingular,
                        maxDevices = maxDevices,
                        onChangePasswordClick = onChangePasswordClick,
                    )
                }
            }
        }
    }
}

/**
 * Larghezza del dialog: se la page column è attiva ([LocalPageColumnActive]) la card
 * prende la larghezza di colonna, centrata nel viewport; altrimenti tutta la larghezza
 * disponibile meno un margine orizzontale `md`.
 */
@Composable
private fun dialogWidth(): Modifier =
    if (LocalPageColumnActive.current) {
        // fillMaxWidth followed by wrapContentWidth centers the narrower width set by
        // modalCardWidth inside the full available width.
        Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally).modalCardWidth()
    } else {
        // Spacing.md is applied on both sides, so the card is the full width minus two md margins.
        Modifier.fillMaxWidth().padding(horizontal = Spacing.md)
    }

/**
 * Emits the four FAQ entries in a fixed order as separate lazy items; only the second one depends
 * on the device count, and only the last one carries a click.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.faqItems(
    isSingular: Boolean,
    maxDevices: Int,
    onChangePasswordClick: () -> Unit,
) {
    item { FaqItem(subtitle = stringResource(
            R.string.concurrent_access_subtitle_one),
            subdescription = stringResource(R.string.concurrent_access_subdescription_one),
        )
    }

    item { FaqItem(subtitle = stringResource(
            R.string.concurrent_access_subtitle_two),
            subdescription = if (isSingular) {
                stringResource(R.string.concurrent_access_subdescription_two)
            } else {
                // maxDevices is supplied twice as format arguments to the plural string.
                stringResource(R.string.concurrent_access_subdescription_two_plural, maxDevices, maxDevices)
            },
        )
    }

    item { FaqItem(subtitle = stringResource(
            R.string.concurrent_access_subtitle_three),
            subdescription = stringResource(R.string.concurrent_access_subdescription_three),
        )
    }

    // Ultima FAQ con link per il cambio password
    item {
        // The prefix gets a trailing space appended so the link text does not run into the last
        // word of the description.
        FaqItemWithLink(
            subtitle = stringResource(R.string.concurrent_access_subtitle_four),
            subdescriptionPrefix = stringResource(R.string.concurrent_access_subdescription_four) + " ",
            linkText = stringResource(R.string.concurrent_access_click_here),
            onLinkClick = onChangePasswordClick,
        )
    }
}

/**
 * Picks the singular or the multiple title by the flag and centers it across the full width.
 */
@Composable
private fun DialogTitle(isSingular: Boolean) {
    Text(
        text = if (isSingular) stringResource(R.string.concurrent_access_title)
        else stringResource(R.string.concurrent_access_title_multiple),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.displayMedium,
        color = MaterialTheme.extendedColors.colorBluCorriere,
        textAlign = TextAlign.Center,
    )
}

/**
 * The singular text has no arguments, while the plural text formats maxDevices, for example 3.
 */
@Composable
private fun DialogDescription(isSingular: Boolean, maxDevices: Int) {
    Text(
        text = if (isSingular) stringResource(R.string.concurrent_access_description)
        else stringResource(R.string.concurrent_access_description_plural, maxDevices),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.dialogDescription,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
    )
}

/**
 * Immagine centrale scelta dal branch singular vs plural, a tutta
 * larghezza con ContentScale.FillWidth.
 */
@Composable
private fun DialogCentralImage(isSingular: Boolean) {
    // Decorative image, so it has no content description; FillWidth scales it to the dialog width
    // and lets the height follow the aspect ratio.
    Image(
        painter = painterResource(
            id = if (isSingular) R.drawable.ic_concurrent_access_single
            else R.drawable.ic_concurrent_access_multiple,
        ),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun CtaButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // Disabling while loading stops onClick from firing again until the caller clears isLoading.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(CorriereButtonDefaults.Height),
        enabled = !isLoading,
        shape = CorriereButtonDefaults.Shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary,
            disabledContainerColor = MaterialTheme.colorScheme.secondary.copy(alpha = DISABLED_ALPHA),
            disabledContentColor = MaterialTheme.colorScheme.onSecondary.copy(alpha = DISABLED_ALPHA),
        ),
    ) {
        // The spinner replaces the label inside a fixed-height button, so switching states does
        // not change the button size.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(Spacing.xl),
                color = MaterialTheme.colorScheme.onSecondary,
                strokeWidth = CtaLoadingStrokeWidth,
            )
        } else {
            Text(
                text = stringResource(R.string.concurrent_access_button),
                style = MaterialTheme.typography.buttonLabel,
            )
        }
    }
}

/**
 * Header della sezione FAQ: titolo + freccia che ruota
 * da 0° a 180° all'espansione.
 */
@Composable
private fun FaqExpandHeader(
    isExpanded: Boolean,
    onToggle: () -> Unit,
) {
    // Animates toward the target angle over 300 ms; toggling again mid-animation continues from
    // the current angle rather than jumping.
    val rotationDeg by animateFloatAsState(
        targetValue = if (isExpanded) FAQ_ARROW_EXPANDED_ROTATION_DEG else FAQ_ARROW_COLLAPSED_ROTATION_DEG,
        animationSpec = tween(durationMillis = FAQ_ARROW_ANIM_DURATION_MS),
        label = "faq_arrow_rotation",
    )
    // The click label describes what a tap will do next: collapse when expanded, expand when
    // collapsed.
    val toggleLabel = if (isExpanded) {
        stringResource(R.string.concurrent_access_faq_collapse_content_description)
    } else {
        stringResource(R.string.concurrent_access_faq_expand_content_description)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = toggleLabel,
                onClick = onToggle,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The header reuses the first FAQ subtitle string, and weight(1f) takes the remaining
        // width so the arrow stays at the right end.
        Text(
            text = stringResource(R.string.concurrent_access_subtitle_one),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.extendedColors.colorBluCorriere,
        )
        // The icon has no content description because the clickable header already announces the
        // toggle, which avoids the same thing being read twice.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            // Descrizione sul clickable header (label dinamico "Espandi/Chiudi
            // sezione"): evita doppia lettura assistive tech su header+icon.
            contentDescription = null,
            modifier = Modifier.rotate(rotationDeg),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Item FAQ generico (subtitle + subdescription).
 */
@Composable
internal fun FaqItem(
    subtitle: String,
    subdescription: String,
) {
    // Lays out a plain FAQ entry as a title over body text, with xs spacing between them.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        Text(
            text = subtitle,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.extendedColors.colorBluCorriere,
        )
        Text(
            text = subdescription,
            style = MaterialTheme.typography.bodyMediumReading,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Variante FAQ con un link cliccabile inline (Compose `LinkAnnotation.Clickable`)
 * in coda alla subdescription.
 *
 * Prefisso e testo del link sono combinati in un'unica annotated string:
 * il link ha colore, sottolineatura e click propri.
 */
@Composable
private fun FaqItemWithLink(
    subtitle: String,
    subdescriptionPrefix: String,
    linkText: String,
    onLinkClick: () -> Unit,
) {
    // Theme colors are read here because buildAnnotatedString's lambda is not composable and
    // cannot access MaterialTheme.
    val onSurface = MaterialTheme.colorScheme.onSurface
    val linkColor = MaterialTheme.colorScheme.secondary
    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            color = linkColor,
            textDecoration = TextDecoration.Underline,
        ),
    )
    // The string is rebuilt on every recomposition and is not remembered; the prefix gets an
    // explicit onSurface span because the Text below sets no color.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(color = onSurface)) { append(subdescriptionPrefix) }
        // The listener ignores the annotation it receives and simply calls onLinkClick, so the tag
        // plays no part in routing the click.
        withLink(
            LinkAnnotation.Clickable(
                tag = LINK_TAG_CHANGE_PASSWORD,
                styles = linkStyles,
                linkInteractionListener = { onLinkClick() },
            ),
        ) { append(linkText) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        Text(
            text = subtitle,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.extendedColors.colorBluCorriere,
        )
        // No color is passed here: the prefix color comes from its span and the link color and
        // underline come from linkStyles.
        Text(
            text = annotated,
            style = MaterialTheme.typography.bodyMediumReading,
        )
    }
}

// =====================================================================
// PREVIEWS
// =====================================================================

@Preview
@Composable
private fun ConcurrentAccessDialogSingularLightPreview() {
    // Light theme with maxDevices = 1 exercises the singular branch for title, description, image
    // and the second FAQ.
    CorriereTheme(false) {
        ConcurrentAccessDialog(
            maxDevices = 1,
            isLoading = false,
            onContinueReadingClick = {},
            onChangePasswordClick = {},
        )
    }
}

@Preview
@Composable
private fun ConcurrentAccessDialogPluralDarkPreview() {
    // Dark theme with maxDevices = 3 exercises the plural branch, where 3 is formatted into the
    // description and the second FAQ.
    CorriereTheme(true) {
        ConcurrentAccessDialog(
            maxDevices = 3,
            isLoading = false,
            onContinueReadingClick = {},
            onChangePasswordClick = {},
        )
    }
}
