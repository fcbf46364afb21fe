package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

/**
 * Both previews build on PREVIEW_MODEL, so editing that model changes both. Only the second one
 * passes true as the final argument and blanks the model's last two fields.
 */
object `ComposableSingletons$SinglePodcastKt` {
    // Anteprima della card con il modello di esempio
    internal val `lambda$698628734`: @Composable () -> Unit = {
        SinglePodcastCard(
            PREVIEW_MODEL,
            {},
            {},
            {},
            false,
        )
    }

    // Anteprima con gli ultimi due campi del modello sostituiti (false, stringa vuota)
    internal val `lambda$_1431032731`: @Composable () -> Unit = {
        SinglePodcastCard(
            PREVIEW_MODEL.copy(
                PREVIEW_MODEL.component1(),
                PREVIEW_MODEL.component2(),
                PREVIEW_MODEL.component3(),
                PREVIEW_MODEL.component4(),
                false,
                "",
            ),
            {},
            {},
            {},
            true,
        )
    }
}
