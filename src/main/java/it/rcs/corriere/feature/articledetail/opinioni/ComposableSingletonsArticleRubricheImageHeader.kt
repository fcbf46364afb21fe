/*
 * Holds two composable lambdas that each render ArticleRubricheImageHeader with the same fixed
 * image URL. Each one is exposed through @JvmField as a plain static field of the object.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.runtime.Composable

/** Preview content for [ArticleRubricheImageHeader]. */
internal object ComposableSingletonsArticleRubricheImageHeader {
    @JvmField
    val `lambda_1234507103`: @Composable () -> Unit = @Composable {
        ArticleRubricheImageHeader(imageUrl = "https://images2.newsobjects.example/APPNews/app_mobile/icon/testatine/testatina_lettere_al_direttore.jpg")
    }

    /**
     * This entry is identical to the one above, with the same call and the same URL.
     */
    @JvmField
    val `lambda_1724092661`: @Composable () -> Unit = @Composable {
        ArticleRubricheImageHeader(imageUrl = "https://images2.newsobjects.example/APPNews/app_mobile/icon/testatine/testatina_lettere_al_direttore.jpg")
    }
}
