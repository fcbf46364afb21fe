/*
 * Renders one opinion entry as a tappable row: a circular avatar on the left and a text column on
 * the right. The column shows the title, the author signature and an optional row of audio and
 * bookmark buttons. The public composable takes callbacks that receive an id and binds `model.id`
 * once. The private composables therefore only get parameterless lambdas and never need the id
 * themselves. Every visible piece is switched on or off by fields of `OpinionistItemModel`.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionistItemModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.util.noRippleClickable

/**
 * Row rappresentativa di un opinionista editoriale della sezione Opinioni.
 *
 * Layout: avatar circolare (sinistra) · colonna testo (destra). La colonna
 * testo impila titolo dell'opinione, firma dell'autore e riga azioni
 * (audio + bookmark), mostrata solo se almeno un'azione è abilitata.
 */
@Composable
fun OpinionistRow(
    model: OpinionistItemModel,
    onClick: (String) -> Unit,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is the click target and sends `model.id` without a ripple. Top alignment keeps
    // the avatar level with the first line of text rather than centred against a tall column.
    Row(
        modifier = modifier
            .testTag("opinionist-row-root")
            .fillMaxWidth()
            .noRippleClickable { onClick(model.id) },
        horizontalArrangement = Arrangement.spacedBy(OpinionistRowDefaults.Gap),
        verticalAlignment = Alignment.Top
    ) {
        // A null title becomes an empty string so the avatar's description parameter stays a
        // non-null String.
        OpinionistAvatar(
            image = model.authorAvatar,
            contentDescription = model.title ?: ""
        )
        // These lambdas capture `model.id`, so the text column and its buttons can report clicks
        // without knowing which item they belong to.
        OpinionistTextColumn(
            model = model,
            onAudioClick = { onAudioClick(model.id) },
            onBookmarkClick = { onBookmarkClick(model.id) }
        )
    }
}

@Composable
private fun OpinionistAvatar(
    image: ArticleImageModel,
    contentDescription: String
) {
    // The Box paints an accent-coloured circle of the avatar size behind the image, so the circle
    // shows wherever the image leaves its area uncovered.
    Box(
        modifier = Modifier
            .size(OpinionistRowDefaults.AvatarSize)
            .background(color = MaterialTheme.extendedColors.colorAccent, shape = CircleShape)
    ) {
        // The image uses the same size as the Box and is clipped to a circle, with a 1:1 aspect
        // ratio so a square source fills the circle.
        CorriereAsyncImage(
            imageUrl = image.url,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(OpinionistRowDefaults.AvatarSize)
                .clip(CircleShape),
            aspectRatio = 1f
        )
    }
}

@Composable
private fun OpinionistTextColumn(
    model: OpinionistItemModel,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(OpinionistRowDefaults.TextColumnGap),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is omitted when it is null, empty or whitespace only. The signature then
        // becomes the first child of the column.
        if (!model.title.isNullOrBlank()) {
            Text(
                text = model.title,
                style = MaterialTheme.typography.displaySmall,
                color = MaterialTheme.extendedColors.colorCompactCardTitle,
                overflow = TextOverflow.Ellipsis
            )
        }
        OpinionistSignatureRow(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick
        )
    }
}

@Composable
private fun OpinionistSignatureRow(
    model: OpinionistItemModel,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.Start
    ) {
        // A blank author name produces no signature, but the action row below can still appear.
        if (model.authorName.isNotBlank()) {
            AuthorSignature(authorName = model.authorName)
        }
        // The action row exists only when at least one flag is true. For example, audio false and
        // bookmark true gives a row holding just the bookmark button. Both false gives no row and
        // no extra spacing.
        if (model.showAudioAction || model.showBookmarkAction) {
            // One stroke instance is built per composition and shared by both buttons so their
            // borders match.
            val stroke = BorderStroke(
                width = OpinionistRowDefaults.ActionBorderWidth,
                color = MaterialTheme.extendedColors.colorOpinionsActionButtonBorder
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(Spacing.base),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (model.showAudioAction) {
                    CorriereActionIconButton(
                        onClick = onAudioClick,
                        painter = painterResource(id = R.drawable.ic_audio),
                        contentDescription = stringResource(R.string.ds_cd_listen_audio),
                        modifier = Modifier.testTag("opinionist-row-audio"),
                        border = stroke
                    )
                }
                if (model.showBookmarkAction) {
                    CorriereActionIconButton(
                        onClick = onBookmarkClick,
                        painter = painterResource(
                            id = if (model.isBookmarked) {
                                R.drawable.ic_bookmark_added
                            } else {
                                R.drawable.icon_bookmark_add
                            }
                        ),
                        contentDescription = stringResource(
                            if (model.isBookmarked) {
                                R.string.ds_cd_remove_article_bookmark
                            } else {
                                R.string.ds_cd_save_article
                            }
                        ),
                        modifier = Modifier.testTag("opinionist-row-bookmark"),
                        border = stroke
                    )
                }
            }
        }
    }
}

/**
 * Shows the row with the shared preview model under the light theme, with no-op callbacks.
 */
@Composable
private fun OpinionistRowLightPreview() {
    CorriereTheme(darkTheme = false) {
        OpinionistRow(
            model = PREVIEW_MODEL,
            onClick = {},
            onAudioClick = {},
            onBookmarkClick = {}
        )
    }
}

/**
 * The same row and model as the light preview, but wrapped with `darkTheme = true` to check the
 * dark colour set.
 */
@Composable
private fun OpinionistRowDarkPreview() {
    CorriereTheme(darkTheme = true) {
        OpinionistRow(
            model = PREVIEW_MODEL,
            onClick = {},
            onAudioClick = {},
            onBookmarkClick = {}
        )
    }
}

/**
 * Only the id, avatar, title and author name are given. The action flags and `isBookmarked` take
 * the constructor defaults of `OpinionistItemModel`, which decide whether the action row appears
 * in the previews.
 */
private val PREVIEW_MODEL = OpinionistItemModel(
    id = "opinion-1",
    authorAvatar = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio1x1),
    title = "La lezione di Montale: cercare il senso nelle cose semplici",
    authorName = "Mario Rossi"
)
