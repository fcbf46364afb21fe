/*
 * Renders a store-rating prompt as a modal bottom sheet: a top bar above a centred body made of an
 * optional header, a title, a description, a filled primary button and an optional secondary text
 * action. The public dialog wraps the body in the sheet and routes one flag, dismissEnabled, into
 * the sheet state, the dismiss callback, the gesture switch and back-press handling. The body
 * renders the header through HeaderSlot, which draws either a row of tappable stars or a single
 * tinted icon. Each star reports its own 1-based position upward, and the caller feeds the new
 * rating back in, so the rating state is held outside this component. The private previews render
 * the body inside a plain surface rather than a real sheet.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SheetDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * Used only by the previews below. Callers of the dialog pass their own maxRating inside
 * RatingHeader.Stars.
 */
private const val DEFAULT_MAX_RATING = 5
/**
 * Minimum width and height of each star cell and of the secondary action row. With StarGlyphSize
 * at 38.dp, each star keeps (48 - 38) / 2 = 5.dp of tappable margin on each side.
 */
private val MinTouchTarget = 48.dp
private val StarGlyphSize = 38.dp
/**
 * Only the height is fixed here. The icon's width is left to the Icon composable and its painter.
 */
private val HeaderIconHeight = 70.dp

/**
 * The store-rating dialog design-system component for Corriere, shown as a modal bottom sheet.
 *
 * The accent title, message and primary button are content slots, so callers provide all text.
 *
 * State-axis slots (all optional):
 * - [header]: an interactive [RatingHeader.Stars] rating bar for the pre-vote state, or a
 *   [RatingHeader.Icon] for the post-vote state; [RatingHeader.None] shows no header.
 * - [secondaryAction]: e.g. "Non adesso" under the primary action; null hides it.
 *
 * Hidden slots also drop their spacing.
 *
 * @property title Accent-red sheet title.
 * @property description Body text below the title.
 * @property primaryActionText Filled accent-red primary button label.
 * @property onPrimaryAction Primary button callback.
 * @property onDismiss Reported when the sheet is dismissed by a permitted gesture.
 * @property modifier The [Modifier] applied to the sheet.
 * @property dismissEnabled Whether the top bar, back press, scrim tap and drag can dismiss.
 * @property header Slot for the icon/rating-bar header.
 * @property secondaryAction Slot for a secondary action (e.g. "Non adesso").
 */
@Suppress("LongParameterList")
@Composable
fun CorriereStoreRatingDialog(
    title: String,
    description: String,
    primaryActionText: String,
    onPrimaryAction: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dismissEnabled: Boolean = true,
    header: RatingHeader = RatingHeader.None,
    secondaryAction: SecondaryAction? = null,
) {
    // Skipping the partially expanded state means the sheet only opens fully or hides. Every
    // proposed state change is approved only while dismissEnabled is true, so drag-to-hide is
    // refused when dismissal is locked.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { dismissEnabled })

    // onDismiss is reported through this path only while dismissEnabled is true. A dismiss request
    // that arrives while the sheet is locked is dropped.
    CorriereModalBottomSheet(
        onDismissRequest = { if (dismissEnabled) onDismiss() },
        modifier = modifier.testTag("CorriereStoreRatingDialog_Root"),
        sheetState = sheetState,
        sheetGesturesEnabled = dismissEnabled,
        shape = RoundedCornerShape(
            topStart = SheetDefaults.cornerRadius,
            topEnd = SheetDefaults.cornerRadius,
        ),
        containerColor = MaterialTheme.colorScheme.surface,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = SheetDefaults.scrimAlpha),
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = dismissEnabled,
            shouldDismissOnClickOutside = false,
        ),
        confirmDismiss = { dismissEnabled },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The top bar sits above the body and receives the raw onDismiss along with
            // dismissEnabled. Whatever it does with these two is decided inside BottomSheetTopBar.
            BottomSheetTopBar(onDismiss = onDismiss, dismissEnabled = dismissEnabled)
            CorriereStoreRatingDialogBody(
                title = title,
                description = description,
                primaryActionText = primaryActionText,
                onPrimaryAction = onPrimaryAction,
                header = header,
                secondaryAction = secondaryAction,
            )
        }
    }
}

/**
 * Public and free of any sheet state, so the body can be laid out outside a bottom sheet, as the
 * previews below do. The header emits its own trailing spacer. Every other gap is placed here,
 * between fixed elements.
 */
@Composable
fun CorriereStoreRatingDialogBody(
    title: String,
    description: String,
    primaryActionText: String,
    onPrimaryAction: () -> Unit,
    header: RatingHeader,
    secondaryAction: SecondaryAction?,
) {
    // The horizontal padding is applied first and the vertical padding after it. Every child,
    // including the full-width buttons, is therefore inset by Spacing.xl on both sides.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xl)
            .padding(
                top = CorriereStoreRatingDialogSpacing.topBarToContent,
                bottom = CorriereStoreRatingDialogSpacing.contentBottomPadding,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // There is no spacer after this call on purpose. HeaderSlot adds the header-to-text gap
        // itself, so RatingHeader.None puts the title directly at the top padding.
        HeaderSlot(header = header)
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CorriereStoreRatingDialog_Title"),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(CorriereStoreRatingDialogSpacing.titleToDescription))
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CorriereStoreRatingDialog_Description"),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(CorriereStoreRatingDialogSpacing.textBlockToButtons))
        // The primary button uses the accent colour as its container and the inverse text colour
        // as its content, overriding the default button colours.
        CorriereButton(
            text = primaryActionText,
            onClick = onPrimaryAction,
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height)
                .testTag("CorriereStoreRatingDialog_PrimaryButton"),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
        )
        // When secondaryAction is null, both the spacer and the row are skipped. The primary
        // button then ends the column.
        secondaryAction?.let {
            Spacer(Modifier.height(CorriereStoreRatingDialogSpacing.primaryToSecondaryAction))
            SecondaryActionRow(action = it)
        }
    }
}

@Composable
private fun HeaderSlot(header: RatingHeader) {
    // Each visible header branch ends with the same headerToTextBlock spacer. The None branch
    // emits nothing, so no gap is left behind.
    when (header) {
        RatingHeader.None -> Unit

        is RatingHeader.Stars -> {
            StarRatingBar(
                rating = header.rating,
                maxRating = header.maxRating,
                onRatingChanged = header.onRatingChanged,
            )
            Spacer(Modifier.height(CorriereStoreRatingDialogSpacing.headerToTextBlock))
        }

        is RatingHeader.Icon -> {
            Icon(
                painter = header.painter,
                contentDescription = header.contentDescription,
                modifier = Modifier
                    .height(HeaderIconHeight)
                    .testTag("CorriereStoreRatingDialog_HeaderIcon"),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
            Spacer(Modifier.height(CorriereStoreRatingDialogSpacing.headerToTextBlock))
        }
    }
}

/**
 * The rating is purely visual here. Taps are only reported through onRatingChanged, and the row
 * does not change until the caller recomposes it with a new rating.
 */
@Composable
private fun StarRatingBar(rating: Int, maxRating: Int, onRatingChanged: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("CorriereStoreRatingDialog_StarsContainer"),
        horizontalArrangement = Arrangement.spacedBy(
            CorriereStoreRatingDialogSpacing.betweenStars,
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Stars are numbered from 1. For example, rating 3 with maxRating 5 fills stars 1 to 3 and
        // leaves stars 4 and 5 empty. Rating 0 fills none, and any rating at or above maxRating
        // fills all. If maxRating is below 1, the range is empty and the row has no stars.
        for (position in 1..maxRating) {
            StarCell(
                position = position,
                isFilled = position <= rating,
                onClick = onRatingChanged,
            )
        }
    }
}

/**
 * A tap always reports this cell's position, whether or not it is filled. Tapping the third star
 * while the rating is already 3 reports 3 again, not a toggle to 2.
 */
@Composable
private fun StarCell(position: Int, isFilled: Boolean, onClick: (Int) -> Unit) {
    val icon = if (isFilled) R.drawable.ic_store_star_full else R.drawable.ic_store_star_empty
    // The spoken description only tells filled from empty, chosen from one of two fixed string
    // resources. It does not include the star's position.
    val descriptionRes = if (isFilled) {
        R.string.ds_cd_store_rating_star_filled
    } else {
        R.string.ds_cd_store_rating_star_empty
    }
    // Because clickable comes before defaultMinSize in the chain, the tappable area is the whole
    // 48.dp minimum box. The 38.dp glyph is centred inside it, not only the glyph itself being
    // tappable.
    Box(
        modifier = Modifier
            .testTag(CorriereStoreRatingDialogTestTags.starAt(position))
            .clickable(
                role = Role.Button,
                onClick = { onClick(position) },
            )
            .defaultMinSize(MinTouchTarget, MinTouchTarget),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = stringResource(descriptionRes),
            modifier = Modifier.size(StarGlyphSize),
            tint = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

/**
 * The row has no button container. It is text in the accent colour, and the clickable with
 * Role.Button gives it button semantics for accessibility.
 */
@Composable
private fun SecondaryActionRow(action: SecondaryAction) {
    // The padding comes after clickable, so the horizontal inset lies inside the tappable area.
    // The tap target spans the full width and is at least MinTouchTarget tall.
    Text(
        text = action.text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = action.onClick,
            )
            .defaultMinSize(minHeight = MinTouchTarget)
            .padding(horizontal = Spacing.base)
            .testTag("CorriereStoreRatingDialog_SecondaryButton"),
        style = MaterialTheme.typography.buttonLabel,
        color = MaterialTheme.extendedColors.colorAccent,
        textAlign = TextAlign.Center,
    )
}

/**
 * Preview container: a surface with the sheet top bar above the given content.
 */
@Composable
private fun PreviewSurface(content: @Composable () -> Unit) {
    // Stands in for the sheet surface in previews, with the same surface colour, so the body can
    // be rendered without a modal.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // Dismissal is a no-op here. dismissEnabled is true so the top bar renders in its
        // dismissible state.
        BottomSheetTopBar(onDismiss = {}, dismissEnabled = true)
        content()
    }
}

/**
 * Pre-vote state: five empty stars, since rating 0 fills none, plus the "Non adesso" secondary
 * action.
 */
@Composable
@Preview(name = "runtime/compose/publication/component/store-rating-dialog/pre-vote-header/default", showBackground = true)
private fun CorriereStoreRatingDialogPreVotePreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereStoreRatingDialogBody(
                title = "Ti piacciamo?",
                description = "Valutaci per aiutarci a migliorare.",
                primaryActionText = "Valuta",
                onPrimaryAction = {},
                header = RatingHeader.Stars(
                    rating = 0,
                    maxRating = DEFAULT_MAX_RATING,
                    onRatingChanged = {},
                ),
                secondaryAction = SecondaryAction(text = "Non adesso", onClick = {}),
            )
        }
    }
}

/**
 * Same content as the pre-vote preview, but with rating 3, so stars 1 to 3 are filled and 4 to 5
 * are empty.
 */
@Composable
@Preview(name = "runtime/compose/publication/component/store-rating-dialog/mid-rating-header/default", showBackground = true)
private fun CorriereStoreRatingDialogMidRatingPreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereStoreRatingDialogBody(
                title = "Ti piacciamo?",
                description = "Valutaci per aiutarci a migliorare.",
                primaryActionText = "Valuta",
                onPrimaryAction = {},
                header = RatingHeader.Stars(
                    rating = 3,
                    maxRating = DEFAULT_MAX_RATING,
                    onRatingChanged = {},
                ),
                secondaryAction = SecondaryAction(text = "Non adesso", onClick = {}),
            )
        }
    }
}

/**
 * Post-vote state: an icon header with a spoken description replaces the stars, and the null
 * secondaryAction removes the second action together with its spacer.
 */
@Composable
@Preview(name = "runtime/compose/publication/component/store-rating-dialog/post-vote-header/default", showBackground = true)
private fun CorriereStoreRatingDialogPostVotePreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereStoreRatingDialogBody(
                title = "Grazie per la tua valutazione",
                description = "Apprezziamo il tuo contributo.",
                primaryActionText = "Chiudi",
                onPrimaryAction = {},
                header = RatingHeader.Icon(
                    painter = painterResource(R.drawable.ic_store_yeahh_logo),
                    contentDescription = "Grazie",
                ),
                secondaryAction = null,
            )
        }
    }
}

/**
 * Icon header with a null contentDescription, so the icon carries no spoken label, shown alongside
 * pre-vote text with no secondary action.
 */
@Composable
@Preview(name = "runtime/compose/publication/component/store-rating-dialog/icon-header/default", showBackground = true)
private fun CorriereStoreRatingDialogIconHeaderPreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereStoreRatingDialogBody(
                title = "Ti piacciamo?",
                description = "Valutaci per aiutarci a migliorare.",
                primaryActionText = "Valuta",
                onPrimaryAction = {},
                header = RatingHeader.Icon(
                    painter = painterResource(R.drawable.ic_store_yeahh_logo),
                    contentDescription = null,
                ),
                secondaryAction = null,
            )
        }
    }
}
