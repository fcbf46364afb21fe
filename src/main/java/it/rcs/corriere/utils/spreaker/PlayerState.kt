/*
 * Two-state enum telling a stopped player from a running one.
 */
package it.rcs.corriere.utils.spreaker

enum class PlayerState {
    STOPPED,
    RUNNING
}
