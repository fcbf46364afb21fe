/*
 * Connects the page's effect flow to handleEffect, passing the share chooser title, context and
 * body list state through unchanged. Follow messages are built with context.getString from a
 * resource id and an author, then shown as CTA snackbar visuals through the replacer.
 */
package it.rcs.corriere.feature.articledetail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbarVisuals
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarReplacer
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] degli [ArticleDetailEffect] di una pagina: ogni effetto e' passato a [handleEffect]
 * con lo stato e i callback correnti letti al momento dell'emissione.
 */
internal class ArticleDetailEffectCollector(
    private val shareChooserTitle: String,
    private val context: Context,
    private val bodyListState: LazyListState,
    private val currentIsCurrentPage: State<Boolean>,
    private val currentCallbacks: State<ArticleDetailPageCallbacks>,
    private val state: State<ArticleDetailState>,
    private val followSnackbarReplacer: CorriereSnackbarReplacer,
) : FlowCollector<ArticleDetailEffect> {
    override suspend fun emit(value: ArticleDetailEffect) {
        // isCurrentPage goes in as a lambda, so handleEffect reads the flag each time it checks
        // it, even after suspending. Callbacks, articleLeaf and the signature are read once here,
        // at emission.
        handleEffect(
            effect = value,
            isCurrentPage = { currentIsCurrentPage.value },
            callbacks = currentCallbacks.value,
            shareChooserTitle = shareChooserTitle,
            context = context,
            articleLeaf = state.value.articleLeaf,
            questionAnswerSignature = state.value.questionAnswerSignature,
            bodyListState = bodyListState,
            ctaMessage = { res, author -> followSnackbarReplacer.show(CorriereCtaSnackbarVisuals(context.getString(res, author))) },
        )
    }
}
