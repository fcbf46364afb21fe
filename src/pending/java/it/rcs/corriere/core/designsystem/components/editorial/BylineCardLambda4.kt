package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel

// Inoltra immagine, composer e flag di modifica al lambda dell'immagine di BylineCard.
class BylineCardLambda4 : (ArticleImageModel, Composer, Int) -> Unit {
    /**
     * Passes all three arguments in order, leaving changed untouched, so the callee gets the
     * caller's composer and flags.
     */
    override fun invoke(image: ArticleImageModel, composer: Composer, changed: Int) {
        bylineImage(image, composer, changed)
    }
}
