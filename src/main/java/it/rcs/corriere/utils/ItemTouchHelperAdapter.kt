/*
 * Declares ItemTouchHelperAdapter as an interface without members, so implementing it requires no
 * methods.
 */
package it.rcs.corriere.utils

interface ItemTouchHelperAdapter
