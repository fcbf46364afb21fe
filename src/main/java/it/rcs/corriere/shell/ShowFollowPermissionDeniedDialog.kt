/*
 * A callable that shows the follow-permission-denied dialog through the state object it was built
 * with.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.notifications.reengagement.FollowPermissionDeniedDialogState

internal class ShowFollowPermissionDeniedDialog(
    private val state: FollowPermissionDeniedDialogState,
) : () -> Unit {
    override fun invoke() {
        state.show()
    }
}
