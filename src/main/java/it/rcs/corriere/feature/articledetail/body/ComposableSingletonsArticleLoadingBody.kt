/*
 * Two preview lambdas that each call ArticleLoadingBody with no arguments, so both draw the same
 * output.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas used by ArticleLoadingBody.kt.
 */
internal val loadingBodyPreview152: @Composable () -> Unit = {
            ArticleLoadingBody()
    }

internal val loadingBodyPreview160: @Composable () -> Unit = {
                ArticleLoadingBody()
        }
