/*
 * Holds three composable lambdas, each created once, that render ArticleBodyText from sample HTML
 * containing bold, italic or link markup. The first passes a color from
 * MaterialTheme.extendedColors, and the other two leave the color at its default.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import it.rcs.corriere.core.designsystem.theme.extendedColors

internal object `ComposableSingletons$ArticleBodyTextKt` {
  internal val `lambda$_1417012329`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1417012329, false, @Composable {
        ArticleBodyText(html="Leggi il <a href='https://x'>Dataroom completo</a> con i dati.",
            color=MaterialTheme.extendedColors.colorRedDataroom)
      }) as Function2<Composer, Int, Unit>

  internal val `lambda$_83371346`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -83371346, false, @Composable {
    ArticleBodyText(html="<b>Bold</b> regular <i>italic</i> <a href='https://x'>link</a>.")
  }) as Function2<Composer, Int, Unit>

  /**
   * This lambda uses the same HTML as the previous one, but it is a separate instance under its
   * own key.
   */
  internal val `lambda$_895722338`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -895722338, false, @Composable {
    ArticleBodyText(html="<b>Bold</b> regular <i>italic</i> <a href='https://x'>link</a>.")
  }) as Function2<Composer, Int, Unit>
}
