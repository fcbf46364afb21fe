/*
 * Wraps previewAction of the VerticalCarouselHeader singletons as a no-argument function returning
 * its result.
 */
package it.rcs.corriere.core.designsystem.components.editorial

public class ComposableSingletonsVerticalCarouselHeaderKtExternalSyntheticLambda0 :
    Function0<Any?> {
    public override fun invoke(): Any? = `ComposableSingletons$VerticalCarouselHeaderKt`.previewAction()
}
