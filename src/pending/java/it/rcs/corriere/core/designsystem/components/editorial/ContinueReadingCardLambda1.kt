/*
 * Wraps content1 as a Function3 value. Invoke forwards the image model, the nullable Composer and
 * the Int unchanged, and returns nothing.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel

class ContinueReadingCardLambda1 : Function3<ArticleImageModel, Composer?, Int, Unit> {
    public override fun invoke(p1: ArticleImageModel, p2: Composer?, p3: Int) {
        `ComposableSingletons$ContinueReadingCardKt`.content1(p1, p2, p3)
    }
}
