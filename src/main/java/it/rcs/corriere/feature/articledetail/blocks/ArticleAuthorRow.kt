/*
 * Builds the author row for the article detail screen from caller-supplied values. It shows an
 * optional round avatar loaded from a URL, with a bundled drawable on load error, then the
 * signature as selectable text, then a follow pill drawn from FollowAuthorUiState. The row keeps
 * no state of its own: the caller passes followState in and gets taps back through onFollowClick.
 * Test tags are exposed to the module so UI tests can find the row and the pill.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.articledetail.R

/** Riga autore: avatar (placeholder se assente), firma, pulsante per seguire la firma. */
@Composable
fun ArticleAuthorRow(
    signature: String,
    showAvatar: Boolean = true,
    imageUrl: String? = null,
        followState: FollowAuthorUiState = FollowAuthorUiState.Hidden,
    onFollowClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = 0.dp)
            .testTag(ARTICLE_AUTHOR_ROW_TEST_TAG),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // When showAvatar is false nothing is emitted here, so the signature becomes the first
        // child and spacedBy adds no leading gap.
        if (showAvatar) AuthorAvatar(signature, imageUrl)
        // weight(1f) measures the signature after the avatar and pill, giving it only the leftover
        // width, so a long signature wraps instead of pushing the pill off the row.
        CorriereSelectionContainer(modifier = Modifier.weight(1f)) {
            Text(
                text = signature,
                style = MaterialTheme.typography.bodyLarge.withArticleMetrics(),
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
        // Always called, but for Hidden the pill emits nothing, so the signature is the last
        // child.
        FollowAuthorPill(
            state = followState,
            onClick = onFollowClick,
        )
    }
}

@Composable
private fun FollowAuthorPill(
    state: FollowAuthorUiState,
    onClick: () -> Unit,
) {
    // Hidden is the default, so callers that pass no followState get no pill. Both visible states
    // share one test tag, so tests find the button whatever the follow status.
    when (state) {
        FollowAuthorUiState.Hidden -> Unit

        is FollowAuthorUiState.NotFollowing -> {
            ArticleAccentPill(
                icon = Icons.Filled.Add,
                label = stringResource(R.string.article_detail_follow_author_label),
                contentDescription = null,
                onClick = onClick,
                testTag = ARTICLE_AUTHOR_FOLLOW_TEST_TAG,
            )
        }

        is FollowAuthorUiState.Following -> {
            // The same onClick is passed while following, so whether a tap unfollows is decided by
            // the caller, not here.
            ArticleAccentPill(
                icon = Icons.Filled.Check,
                label = stringResource(R.string.article_detail_following_author_label),
                contentDescription = null,
                onClick = onClick,
                testTag = ARTICLE_AUTHOR_FOLLOW_TEST_TAG,
            )
        }

        // Shows the not-following look whichever way the pending request goes, disabled with a
        // no-op click so taps cannot start another request.
        FollowAuthorUiState.InProgress -> {
            ArticleAccentPill(
                icon = Icons.Filled.Add,
                label = stringResource(R.string.article_detail_follow_author_label),
                contentDescription = null,
                onClick = {},   // bloccato durante il caricamento
                enabled = false,
                testTag = ARTICLE_AUTHOR_FOLLOW_TEST_TAG,
            )
        }
    }
}

@Composable
private fun AuthorAvatar(signature: String, imageUrl: String?) {
    // Modifier order matters: the blue circle is painted behind the image and the clip then crops
    // the image to the same circle. The blue shows wherever the image leaves the circle uncovered.
    CorriereAsyncImage(
        imageUrl = imageUrl,
        contentDescription = signature,
        modifier = Modifier
            .size(AVATAR_SIZE)
            .background(MaterialTheme.extendedColors.colorBluCorriere, CircleShape)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
        error = { AuthorDefaultImage(signature) },
    )
}

@Composable
private fun AuthorDefaultImage(signature: String) {
    // fillMaxSize with Crop makes the fallback drawable cover whatever space the error slot gives
    // it, keeping its aspect ratio.
    Image(
        painter = painterResource(R.drawable.default_author),
        contentDescription = signature,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Previews leave followState at Hidden, so none of them shows a follow pill. They cover only
 * avatar on or off, with short and long signatures.
 */
@Preview
@Composable
private fun ArticleAuthorRowPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAuthorRow(
            signature = "Giulia Bianchi E Redazione",
            showAvatar = true,
        )
    }
}

@Preview
@Composable
private fun ArticleAuthorRowRubricaPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAuthorRow(
            signature = "Le inchieste di Report",
            showAvatar = false,
        )
    }
}

@Preview
@Composable
private fun ArticleAuthorRowDefaultPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAuthorRow(
            signature = "Luca Verdi",
            showAvatar = true,
        )
    }
}

@Preview
@Composable
private fun ArticleAuthorRowNoAvatarPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAuthorRow(
            signature = "Giulia Bianchi E Redazione",
            showAvatar = false,
        )
    }
}

/**
 * Diameter of the circular avatar.
 */
private val AVATAR_SIZE = 56.dp

/**
 * Internal so UI tests in this module can find the row and its pill.
 */
internal const val ARTICLE_AUTHOR_ROW_TEST_TAG = "article_author_row"
internal const val ARTICLE_AUTHOR_FOLLOW_TEST_TAG = "article_author_follow"
