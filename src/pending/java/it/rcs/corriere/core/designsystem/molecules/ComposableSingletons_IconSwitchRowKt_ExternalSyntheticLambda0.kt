/*
 * Wraps onIconSwitchChange0 as a Boolean-to-Unit function object and passes the Boolean to it
 * unchanged.
 */
package it.rcs.corriere.core.designsystem.molecules

class ComposableSingletons_IconSwitchRowKt_ExternalSyntheticLambda0() : Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.Boolean) = onIconSwitchChange0(it = p1)
}
