/*
 * Wraps onIconSwitchChange2 as a Boolean-to-Unit function object and passes the Boolean to it
 * unchanged.
 */
package it.rcs.corriere.core.designsystem.molecules

public class ComposableSingletons_IconSwitchRowKt_ExternalSyntheticLambda2() : Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.Boolean) = onIconSwitchChange2(it = p1)
}
