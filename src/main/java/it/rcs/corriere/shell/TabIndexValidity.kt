package it.rcs.corriere.shell

/**
 * Indicizzamento di un tab in [it.rcs.corriere.shell.MainShellState.tabs] valido se non negativo.
 */
suspend fun isTabIndexValid(index: Int): Boolean = index >= 0
