/*
 * Holds two sample renderings of ContinueListeningCard as ComposableLambda singletons. Each
 * singleton is created once when the file is initialised and is read through an internal getter.
 * Each content function builds a ContinueListeningCardUi from fixed values and passes handlers
 * that do nothing. The eight empty private callbacks can be reached from outside only through the
 * public invoke wrappers at the end.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Keyed with the negative of the number in its name, with the tracked flag false. Because it is
 * built once, every read of the getter returns this same instance.
 */
private val lambda930569621: ComposableLambda = composableLambdaInstance(-930569621, false,
    ComposableSingletonsContinueListeningCardKtExternalSyntheticLambda0())

/**
 * Read-only internal access to the private singleton above; it never creates a new lambda.
 */
internal val lambda_930569621: ComposableLambda
    get() = lambda930569621

/**
 * Same pattern as the first singleton, with its own key, so the two stay separate instances.
 */
private val lambda603552359: ComposableLambda = composableLambdaInstance(-603552359, false,
    ComposableSingletonsContinueListeningCardKtExternalSyntheticLambda1())

internal val lambda_603552359: ComposableLambda
    get() = lambda603552359
@Composable
internal fun lambda930569621Content() {
    // First sample: progress 0.45f, isNew true, a null coverUrl, the positional Boolean false and
    // the default isPlaying. It is padded by Spacing.md.
    ContinueListeningCard(ContinueListeningCardUi(episodeId="ep1",
        episodeTitle="Geopolitica — Cosa cambia in Medio Oriente dopo gli accordi",
        showTitle="Marco Ferretti", coverUrl=null, remainingLabel="15 min. rimanenti",
        progressFraction=0.45f, isNew=true), false, onResumeClick={  }, onCardClick={  }, onPlayPauseClick=
        {  }, onCloseClick={  }, modifier=(Modifier.padding(Spacing.md)))
}

/**
 * Does nothing; only invokeLambda930569621Callback0 calls it.
 */
private fun lambda930569621Callback0() {}

private fun lambda930569621Callback1() {}

private fun lambda930569621Callback2() {}

private fun lambda930569621Callback3() {}
@Composable
internal fun lambda603552359Content() {
    // Second sample: showTitle is null, progress is 0.9f, isNew is false, the positional Boolean
    // is true and isPlaying is true.
    ContinueListeningCard(ContinueListeningCardUi(episodeId="ep2",
        episodeTitle="Daily — La giornata politica di oggi", showTitle=null, coverUrl=null,
        remainingLabel="3 min. rimanenti", progressFraction=0.9f, isNew=false), true, onResumeClick={
        }, onCardClick={  }, onPlayPauseClick={  }, onCloseClick={  }, modifier=(Modifier.padding(Spacing.md)),
        isPlaying=true)
}

/**
 * Like the first set of callbacks, these four bodies are empty and are reached only through their
 * invoke wrappers.
 */
private fun lambda603552359Callback0() {}

private fun lambda603552359Callback1() {}

private fun lambda603552359Callback2() {}

private fun lambda603552359Callback3() {}
// Entry points used by the synthetic callback lambda classes.
fun invokeLambda603552359Callback0() = lambda603552359Callback0()
/**
 * Each wrapper just returns its private callback's Unit result, so calling any of them has no
 * effect.
 */
fun invokeLambda603552359Callback1() = lambda603552359Callback1()
fun invokeLambda603552359Callback2() = lambda603552359Callback2()
fun invokeLambda603552359Callback3() = lambda603552359Callback3()
fun invokeLambda930569621Callback0() = lambda930569621Callback0()
fun invokeLambda930569621Callback1() = lambda930569621Callback1()
fun invokeLambda930569621Callback2() = lambda930569621Callback2()
fun invokeLambda930569621Callback3() = lambda930569621Callback3()
