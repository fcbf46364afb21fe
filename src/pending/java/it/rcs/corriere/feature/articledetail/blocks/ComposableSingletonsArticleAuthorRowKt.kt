/*
 * Holds four composable lambdas that render ArticleAuthorRow in each FollowAuthorUiState shown:
 * NotFollowing, Following and Hidden. Each lambda is created once in a singleton object, wrapped
 * by composableLambdaInstance with a fixed key and tracked set to false, and cast to the
 * Composer-and-Int function type, so callers reuse the same instance.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ArticleAuthorRowKt` {
  internal val `lambda$1928734442`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1928734442, false, @Composable {
    ArticleAuthorRow(
        name="Maria Rossi",
        followUiState=FollowAuthorUiState.NotFollowing(
            authorId="maria-rossi",
            authorName="Maria Rossi",
            imageUrl=null,
            role="Inviata culturale",
        ),
    )
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_1702753982`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1702753982, false, @Composable {
        ArticleAuthorRow(
            name="Paolo Verdi",
            followUiState=FollowAuthorUiState.Following(
                authorId="paolo-verdi",
                authorName="Paolo Verdi",
                imageUrl=null,
                role="Lo dico al corriere",
            ),
        )
      }) as Function2<Composer, Int, Unit>

  internal val `lambda$_731677643`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-731677643, false, @Composable {
        ArticleAuthorRow(
            name="Mario Bianchi",
            followUiState=FollowAuthorUiState.Hidden,
        )
      }) as Function2<Composer, Int, Unit>

  internal val `lambda$1714677008`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1714677008, false, @Composable {
    // Only this sample passes the unnamed second argument, as false, and its name starts with a
    // preposition rather than the bare name.
    ArticleAuthorRow(
        name="di Luca Neri",
        false,
        followUiState=FollowAuthorUiState.Hidden,
    )
  }) as Function2<Composer, Int, Unit>
}
