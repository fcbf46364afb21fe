/*
 * Holds one composable lambda, created once and keyed for composableLambdaInstance. It renders
 * ArticleBlockquote with sample HTML whose guillemets are bold, at a height fixed to
 * BLOCKQUOTE_HEIGHT.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$ArticleBlockquoteKt` {
  internal val `lambda$1566512414`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1566512414, false, @Composable {
    ArticleBlockquote(html="<b>«</b>Una citazione esemplificativa, dal valore editoriale<b>»</b>",
        modifier=Modifier.height(BLOCKQUOTE_HEIGHT))
  }) as Function2<Composer, Int, Unit>
}
