package it.rcs.corriere.core.designsystem.components.editorial

// Rappresentazione lambda: feed item lambda 44
// capture: callbacks: FeedItemCallbacks
public class FeedItemRendererLambda44(val callbacks: FeedItemCallbacks) :
    (String) -> Any? {
    /**
     * Only callbacks is captured, so a section click here carries the command but no item.
     */
    public override fun invoke(command: String): Any? = onSectionClick(callbacks, command)
}
