/*
 * Captures the items, six callbacks, a Modifier and two Int values, and passes them to
 * paginatedPagerContent whenever it is invoked with a Composer and flags. The returned value is
 * passed back unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContinueListeningSectionLambda19(
    items: List<*>,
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
    val items: List<*> = items
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val thirdCallback: Function1<*, *> = thirdCallback
    val fourthCallback: Function1<*, *> = fourthCallback
    val fifthCallback: Function1<*, *> = fifthCallback
    val sixthCallback: Function1<*, *> = sixthCallback
    /**
     * The modifier follows all six callbacks here, matching the position it takes in the call
     * below.
     */
    val modifier: Modifier = modifier
    val changed: Int = changed
    val defaults: Int = defaults

    /**
     * The captured changed and defaults come before the caller-supplied composer and flags, so
     * each call repeats the same captured arguments.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return paginatedPagerContent(this.items, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.modifier, this.changed, this.defaults, composer, flags)
    }
}
