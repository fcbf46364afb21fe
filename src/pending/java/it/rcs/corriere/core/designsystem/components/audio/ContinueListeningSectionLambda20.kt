/*
 * Stores the items, six callbacks, a Modifier and two Int values, and replays them into
 * continueListeningSectionContentAlt whenever it is invoked with a Composer and flags. The object
 * keeps nothing else between calls.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContinueListeningSectionLambda20(
    items: List<*>,
    firstCallback: Function1<*, *>,
    secondCallback: Function1<*, *>,
    thirdCallback: Function1<*, *>,
    fourthCallback: Function1<*, *>,
    fifthCallback: Function1<*, *>,
    modifier: Modifier,
    sixthCallback: Function1<*, *>,
    changed: Int,
    defaults: Int
) : Function2<Composer, Int, Any?> {
    val items: List<*> = items
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val thirdCallback: Function1<*, *> = thirdCallback
    val fourthCallback: Function1<*, *> = fourthCallback
    val fifthCallback: Function1<*, *> = fifthCallback
    /**
     * The modifier is declared between the fifth and sixth callbacks, which is the same slot it
     * fills in the call below.
     */
    val modifier: Modifier = modifier
    val sixthCallback: Function1<*, *> = sixthCallback
    val changed: Int = changed
    val defaults: Int = defaults

    /**
     * The captured values come first, followed by the composer and flags supplied by each caller.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return continueListeningSectionContentAlt(this.items, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.modifier, this.sixthCallback, this.changed, this.defaults, composer, flags)
    }
}
