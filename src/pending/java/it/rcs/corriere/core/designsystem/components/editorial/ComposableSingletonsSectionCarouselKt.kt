/*
 * Seven composable lambdas, each rendering SectionCarousel, TutorialCard or AskExpertCard with
 * fixed model data and empty click handlers. The four carousel lambdas start from
 * PREVIEW_TUTORIAL_MODEL or PREVIEW_ASK_EXPERT_MODEL and derive variants with copy. Each of them
 * caps its height at SectionCarouselDefaults.previewMaxHeight, while the card lambdas build their
 * models inline.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

@JvmField
val previewTutorialCarousel: @Composable () -> Unit = @Composable {
    // heightIn sets only a maximum, so the carousel may measure shorter than previewMaxHeight but
    // never taller.
    SectionCarousel(
        data           = PREVIEW_TUTORIAL_MODEL,
        onSectionClick = {},
        onItemClick    = {},
        modifier       = Modifier.heightIn(max = SectionCarouselDefaults.previewMaxHeight)
    )
}

@JvmField
val previewAskExpertCarousel: @Composable () -> Unit = @Composable {
    SectionCarousel(
        data           = PREVIEW_ASK_EXPERT_MODEL,
        onSectionClick = {},
        onItemClick    = {},
        modifier       = Modifier.heightIn(max = SectionCarouselDefaults.previewMaxHeight)
    )
}

@JvmField
val previewMixedCarousel: @Composable () -> Unit = @Composable {
    SectionCarousel(
        data = PREVIEW_ASK_EXPERT_MODEL.copy(
            title    = "Sezione mista",
            children = PREVIEW_ASK_EXPERT_MODEL.children.take(2) +
                       PREVIEW_TUTORIAL_MODEL.children.take(2)
        ),
        onSectionClick = {},
        onItemClick    = {},
        modifier       = Modifier.heightIn(max = SectionCarouselDefaults.previewMaxHeight)
    )
}

@JvmField
val previewCarouselWithoutHeader: @Composable () -> Unit = @Composable {
    // Only title, subtitle and author become null, while children and the remaining fields keep
    // the ask-expert model's values.
    SectionCarousel(
        data = PREVIEW_ASK_EXPERT_MODEL.copy(title = null, subtitle = null, author = null),
        onSectionClick = {},
        onItemClick    = {},
        modifier       = Modifier.heightIn(max = SectionCarouselDefaults.previewMaxHeight)
    )
}

@JvmField
val previewTutorialCardWithoutImage: @Composable () -> Unit = @Composable {
    // The id and title match previewTutorialCard, so the null url is the only difference between
    // the two.
    TutorialCard(
        model   = SectionCarouselChildModel.Tutorial(
            id    = "tut-1",
            title = "Compravendita immobili",
            url   = null
        ),
        onClick = {}
    )
}

@JvmField
val previewTutorialCard: @Composable () -> Unit = @Composable {
    TutorialCard(
        model   = SectionCarouselChildModel.Tutorial(
            id    = "tut-1",
            title = "Compravendita immobili",
            url   = "https://img.example.com/preview.jpg"
        ),
        onClick = {}
    )
}

@JvmField
val previewAskExpertCard: @Composable () -> Unit = @Composable {
    AskExpertCard(
        model   = SectionCarouselChildModel.AskExpert(
            id       = "ax-1",
            title    = "Regime fiscale della Rendita integrativa temporanea",
            category = "Fisco",
            author   = "Giulia Bianchi"
        ),
        onClick = {}
    )
}
