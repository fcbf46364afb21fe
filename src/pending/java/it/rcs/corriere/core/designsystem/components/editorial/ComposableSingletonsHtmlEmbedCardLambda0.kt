/*
 * Lets a Composer and an Int changed-flags value be passed as one function object, forwarding both
 * unchanged to ComposableSingletonsHtmlEmbedCard.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsHtmlEmbedCardLambda0 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        return ComposableSingletonsHtmlEmbedCard.`lambda_173782388$lambda$0`(composer, changed)
    }
}
