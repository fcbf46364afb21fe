/*
 * Works on one ContinueListeningCardUi rather than a list. It captures that card together with six
 * callbacks, a Modifier and two Int values. Each call with a Composer and flags forwards
 * everything to singleCardContent and returns its result, and no other state is kept.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi

class ContinueListeningSectionLambda25(
    card: ContinueListeningCardUi,
    firstCallback: Function1<*, *>,
    secondCallback: Function1<*, *>,
    thirdCallback: Function1<*, *>,
    fourthCallback: Function1<*, *>,
    fifthCallback: Function1<*, *>,
    sixthCallback: Function1<*, *>,
    modifier: Modifier,
    changed: Int,
    defaults: Int
) : Function2<Composer, Int, Any?> {
    val card: ContinueListeningCardUi = card
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val thirdCallback: Function1<*, *> = thirdCallback
    val fourthCallback: Function1<*, *> = fourthCallback
    val fifthCallback: Function1<*, *> = fifthCallback
    val sixthCallback: Function1<*, *> = sixthCallback
    /**
     * The modifier comes after all six callbacks, in the same slot it fills in the call below.
     */
    val modifier: Modifier = modifier
    val changed: Int = changed
    val defaults: Int = defaults

    /**
     * The composer and flags are appended last, after the captured changed and defaults values.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return singleCardContent(this.card, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.modifier, this.changed, this.defaults, composer, flags)
    }
}
