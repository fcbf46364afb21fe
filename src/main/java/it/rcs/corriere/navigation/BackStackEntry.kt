/*
 * Tags a destination with a random UUID string through push, so entries for equal destinations
 * still differ by id and by equality.
 */
package it.rcs.corriere.navigation

import java.util.UUID

data class BackStackEntry(
    val id: String,
    val destination: AppDestination,
) {
    companion object {
        fun push(destination: AppDestination): BackStackEntry =
            BackStackEntry(
                id = UUID.randomUUID().toString(),
                destination = destination,
            )
    }
}
