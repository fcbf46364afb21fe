/*
 * Relative playlist endpoint paths, where REMOVE and LIST hold the same string.
 */
package it.rcs.corriere.core.network.usermanager.playlist.api

object PlaylistEndpointPath {
	const val ADD = "playlist/add"
	const val REMOVE = "playlist"
	const val CHECK = "playlist/check"
	const val LIST = "playlist"
}
