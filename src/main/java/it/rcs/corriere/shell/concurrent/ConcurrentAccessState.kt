/*
 * Immutable UI snapshot for the concurrent-access dialog, device limit, email and force-logout
 * alert.
 */
package it.rcs.corriere.shell.concurrent

internal data class ConcurrentAccessState(
    val showDialog: Boolean = false,
    val dialogLoading: Boolean = false,
    val maxDevices: Int = 1,
    val userEmail: String = "",
    val showForceLogoutAlert: Boolean = false,
)
