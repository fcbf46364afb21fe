/*
 * Function object that stores each handle it receives into the held MutableState via storeHandle.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState
import it.rcs.corriere.core.adv.api.DisplayAdHandle

class HandleStateLambda(
    val state: MutableState<*>,
) : (DisplayAdHandle) -> Any? {
    override fun invoke(handle: DisplayAdHandle): Any? =
        storeHandle(state, handle)
}
