/*
 * Holds spacer lambdas for a lazy list, each drawing one Spacer whose height comes from the
 * design-system Spacing scale (sm, lg or xl). Since each is a top-level value holding a
 * parameterless lambda, one instance exists per name and is reused on every composition. Several
 * names share an identical Spacing.lg body; they stay separate values, so each gap can be resized
 * alone.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Singleton composable lambdas used by ArticleEditorialHeader.kt.
 */
internal val spacerSm130: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.sm))
            }

internal val spacerLg133: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

internal val spacerLg157: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

internal val spacerLg166: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

internal val spacerLg186: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

internal val spacerLg191: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

/**
 * The two xl spacers give the tallest gaps in this file; all the others use sm or lg.
 */
internal val spacerXl209: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.xl))
            }

internal val spacerXl229: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(Spacing.xl))
        }

internal val spacerLg270: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }
