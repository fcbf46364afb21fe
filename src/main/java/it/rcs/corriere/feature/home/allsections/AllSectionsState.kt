/*
 * Read-only snapshot of loading, error, activity and login flags plus optional content; defaults
 * start as loading with nothing loaded.
 */
package it.rcs.corriere.feature.home.allsections

import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent

data class AllSectionsState(
    val isLoading: Boolean = true,
    val content: AllSectionsContent? = null,
    val hasError: Boolean = false,
    val isActive: Boolean = false,
    val isUserLoggedIn: Boolean = false
)
