package it.rcs.corriere.core.designsystem.components.editorial

// Rappresentazione lambda: feed item lambda 31
// capture: callbacks: FeedItemCallbacks
public class FeedItemRendererLambda31(val callbacks: FeedItemCallbacks) :
    (String) -> Any? {
    /**
     * No item is captured, so the handler receives only callbacks and the command.
     */
    public override fun invoke(command: String): Any? = onLinkClick(callbacks, command)
}
