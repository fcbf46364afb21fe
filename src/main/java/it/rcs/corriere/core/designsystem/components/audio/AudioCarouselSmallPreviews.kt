package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselChildModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselSmallModel
import it.rcs.corriere.core.designsystem.components.audio.model.coverContentDescription
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.uniqueLazyKeys

@Preview(name = "AudioCarouselSmall Light", showBackground = true)
@Composable
private fun AudioCarouselSmallLightPreview() {
    CorriereTheme(darkTheme = false) {
        AudioCarouselSmall(
            model = PREVIEW_MODEL,
            onChildClick = {},
        )
    }
}

@Preview(name = "AudioCarouselSmall Dark", showBackground = true)
@Composable
private fun AudioCarouselSmallDarkPreview() {
    CorriereTheme(darkTheme = true) {
        AudioCarouselSmall(
            model = PREVIEW_MODEL,
            onChildClick = {},
        )
    }
}

private val PREVIEW_MODEL = AudioCarouselSmallModel(
    id = "carousel-small",
    children = listOf(
        AudioCarouselChildModel.Series(
            id = "s1",
            title = "Ammazzacaffè",
            author = "Mario Rossi",
        ),
        AudioCarouselChildModel.Series(
            id = "s2",
            title = "Radio Italians",
            author = "Laura Bianchi",
        ),
        AudioCarouselChildModel.Series(
            id = "s3",
            title = "Tutta colpa di Basaglia",
            author = "Giulia Verdi",
        ),
    ),
)
