/*
 * Supplies ready-made composable lambdas that draw SectionHeader with fixed sample data, plus
 * String-taking handler functions whose bodies are empty. Each lambda that has a body builds a
 * SectionHeaderModel from a title, adds PREVIEW_TOPICS in most cases and an image URL in one, then
 * passes a remembered no-op topic handler and vertical Spacing.md padding. The lambdas share no
 * state and can be invoked in any order from any composition.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Singleton composable lambdas for the SectionHeader samples.
 */
internal object ComposableSingletonsSectionHeader {
    /**
     * This lambda and the next have empty bodies, so invoking either emits no UI.
     */
    internal val lambda398186193: @Composable () -> Unit = {}
    internal val lambda638824208: @Composable () -> Unit = {}
    /**
     * The remember call with no keys returns the same no-op callback on every recomposition, so
     * SectionHeader keeps receiving one stable instance.
     */
    internal val lambda707695766: @Composable () -> Unit = {
        SectionHeader(
            sectionHeaderModel = SectionHeaderModel(
                title = "Esteri",
                topics = PREVIEW_TOPICS,
            ),
            onTopicClick = remember {
                { _ -> }
            },
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
    /**
     * Only the title is given here, so topics and imageUrl take whatever defaults
     * SectionHeaderModel declares.
     */
    internal val lambda2140251141: @Composable () -> Unit = {
        SectionHeader(
            sectionHeaderModel = SectionHeaderModel(
                title = "Politica",
            ),
            onTopicClick = remember {
                { _ -> }
            },
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
    internal val lambda641732562: @Composable () -> Unit = {
        SectionHeader(
            sectionHeaderModel = SectionHeaderModel(
                title = "Cronaca",
                topics = PREVIEW_TOPICS,
            ),
            onTopicClick = remember {
                { _ -> }
            },
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
    /**
     * This is the only sample that sets imageUrl, alongside a title and the shared topics.
     */
    internal val lambda978026287: @Composable () -> Unit = {
        SectionHeader(
            sectionHeaderModel = SectionHeaderModel(
                title = "L'Economia",
                topics = PREVIEW_TOPICS,
                imageUrl = "https://images.example/uploads/2026/04/13/69dce4d235d06.png",
            ),
            onTopicClick = remember {
                { _ -> }
            },
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
    /**
     * This builds exactly the same header as the first Esteri sample.
     */
    internal val lambda487509746: @Composable () -> Unit = {
        SectionHeader(
            sectionHeaderModel = SectionHeaderModel(
                title = "Esteri",
                topics = PREVIEW_TOPICS,
            ),
            onTopicClick = remember {
                { _ -> }
            },
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * This handler and the four below it ignore their argument, so any string, including an empty
     * one, leaves everything unchanged.
     */
    fun sectionClick978026287(it: String) {

    }

    fun sectionClick641732562(it: String) {

    }

    fun sectionClick487509746(it: String) {

    }

    fun sectionClick2140251141(it: String) {

    }

    fun sectionClick707695766(it: String) {

    }
}
