/*
 * Prebuilt composable lambdas for the opinions module, held as object vals. One lambda forwards a
 * FeedItem and its FeedItemCallbacks to OpinionsDefaultItemRenderer. The other two compose
 * OpinionsModule with fixed sample data under the "Opinioni" banner. Both samples pass a fresh
 * FeedItemCallbacks() and vertical padding of Spacing.md. The first sample has two pieces and no
 * cartoon; the second has four pieces plus a cartoon.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CartoonModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionsModuleModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedItem

/**
 * Vals in an object are initialised once, so each lambda instance is shared by every reader of
 * these fields rather than rebuilt per use.
 */
internal object ComposableSingletonsOpinionsModuleKt {

    /**
     * Passes both arguments unchanged to OpinionsDefaultItemRenderer, so this val can be handed
     * around as a ready-made per-item composable.
     */
    internal val lambda591753326: @Composable (FeedItem, FeedItemCallbacks) -> Unit =
        { item, cb -> OpinionsDefaultItemRenderer(item, cb) }

    /**
     * Short sample with cartoon = null, so the module composes with only its two short-headline
     * pieces.
     */
    internal val lambda939887952: @Composable () -> Unit =
        {
            OpinionsModule(
                model = OpinionsModuleModel(
                    bannerLabel = "Opinioni",
                    pieces = listOf(
                        previewByline("op-dark-1", "Marco Rossi", "La lezione di Montale"),
                        previewByline("op-dark-2", "Luca Bianchi", "L'Europa di fronte al bivio"),
                    ),
                    cartoon = null,
                ),
                callbacks = FeedItemCallbacks(),
                modifier = androidx.compose.ui.Modifier.padding(vertical = Spacing.md),
            )
        }

    /**
     * Fuller sample with four long headlines and a CartoonModel whose image is declared square
     * through AspectRatio.Ratio1x1, so both the piece list and the cartoon are composed.
     */
    internal val lambda2023977988: @Composable () -> Unit =
        {
            OpinionsModule(
                model = OpinionsModuleModel(
                    bannerLabel = "Opinioni",
                    pieces = listOf(
                        previewByline("op-1", "Marco Rossi", "La lezione di Montale: cercare il senso nelle cose semplici"),
                        previewByline("op-2", "Luca Bianchi", "L'Europa di fronte al bivio: ricostruire il patto sociale"),
                        previewByline("op-3", "Giulia Verdi", "Perché la scuola italiana deve cambiare passo ora"),
                        previewByline("op-4", "Sara Neri", "L'intelligenza artificiale e il rischio della standardizzazione"),
                    ),
                    cartoon = CartoonModel(
                        image = ArticleImageModel(
                            url = "",
                            aspectRatio = AspectRatio.Ratio1x1,
                        ),
                        cartoonistName = "Esposito",
                    ),
                ),
                callbacks = FeedItemCallbacks(),
                modifier = androidx.compose.ui.Modifier.padding(vertical = Spacing.md),
            )
        }
}
