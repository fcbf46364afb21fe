/*
 * Draws one child of a section. Atomic entries go straight to the caller's itemRenderer, while
 * nested video carousels, vertical sections and premium modules are first turned into UI models
 * and then drawn with the matching component. The same callbacks and itemRenderer are handed down,
 * so nested sections draw their items the same way as the parent. Each nested component takes its
 * test tag from the supplied SectionChildTestTags, which lets every caller choose its own tags.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.model.SectionChild

@Composable
fun SectionChildRenderer(
    child: SectionChild,
    callbacks: FeedItemCallbacks,
    testTags: SectionChildTestTags,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit,
) {
    when (child) {
        is SectionChild.Atomic -> itemRenderer(child.item, callbacks)

        is SectionChild.NestedVideoCarousel -> {
            // Keying remember on child rebuilds the model only when a different child arrives,
            // rather than on every recomposition.
            val model = remember(child) { VideoCarouselModel(title = child.title, items = child.items, null) }
            VideoCarousel(
                model = model,
                callbacks = callbacks,
                modifier = Modifier.testTag(testTags.nestedCarousel),
                appearance = FeedItemAppearance.Default,
            )
        }

        is SectionChild.NestedVerticalSection -> {
            // Nested sections drop their own styling and header
            val model = remember(child) { child.section.toVerticalSectionModel().copy(style = null, showHeader = false) }
            // onHotTopicClick is taken from the same callbacks object, so hot-topic taps inside a
            // nested section reach the parent's handler.
            VerticalSection(
                model = model,
                callbacks = callbacks,
                onHotTopicClick = callbacks.onHotTopicClick,
                modifier = Modifier.testTag(testTags.nestedVerticalSection),
                itemRenderer = itemRenderer,
            )
        }

        is SectionChild.NestedPremiumModule -> {
            // Only the style is cleared here; every other field keeps the value the mapper
            // produced.
            val model = remember(child) { child.module.toPremiumModuleModel().copy(style = null) }
            PremiumModule(
                model = model,
                callbacks = callbacks,
                modifier = Modifier.testTag(testTags.nestedPremiumModule),
                itemRenderer = itemRenderer,
            )
        }
    }
}
