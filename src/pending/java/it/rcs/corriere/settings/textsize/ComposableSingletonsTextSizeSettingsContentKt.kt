/*
 * Holds four composable lambdas, each created once as a field of this object so callers reuse the
 * same instance. Two render TextSizeSettingsContent with fixed states and callbacks that do
 * nothing. The other two render SliderGlyph with a style that rememberFixedGlyphStyle builds from
 * a text token.
 */
package it.rcs.corriere.settings.textsize

import androidx.compose.runtime.Composable

import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.displayMedium
import it.rcs.corriere.core.designsystem.theme.textscale.headlineSmall
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * ComposableSingletons (Compose) per [TextSizeSettingsContent] e i glifi dello slider.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
internal object `ComposableSingletons$TextSizeSettingsContentKt` {

    /** Anteprima con lo stato predefinito. */
    internal val `lambda$_1092721578`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // The preference stays at its default, and only hasCustomOverrides is set to true. The
        // empty onStepSelected drops every selection, so moving the slider never changes this
        // state.
        TextSizeSettingsContent(
            state = TextSizeSettingsState(hasCustomOverrides = true),
            onStepSelected = {},
        )
    }

    /** Anteprima in modalità personalizzata con il passo predefinito. */
    internal val `lambda$183367678`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // CUSTOM mode with the DEFAULT step differs from the previous state in the mode alone.
        TextSizeSettingsContent(
            state =
                TextSizeSettingsState(
                    preference =
                        TextSizePreference(
                            mode = TextSizeMode.CUSTOM,
                            step = TextSizeStep.DEFAULT,
                        ),
                    hasCustomOverrides = true,
                ),
            onStepSelected = {},
        )
    }

    /** Glifo dello slider con stile headlineSmall. */
    internal val `lambda$587106720`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // The style comes from the headlineSmall token.
        SliderGlyph(
            style = rememberFixedGlyphStyle(CorriereTextTokens.headlineSmall),
        )
    }

    /** Glifo dello slider con stile displayMedium. */
    internal val `lambda$_74482753`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // The same as the previous glyph, but built from the displayMedium token.
        SliderGlyph(
            style = rememberFixedGlyphStyle(CorriereTextTokens.displayMedium),
        )
    }
}
