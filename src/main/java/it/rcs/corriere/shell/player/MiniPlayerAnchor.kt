package it.rcs.corriere.shell.player

/**
 * Ancora del mini-player espressa come frazione dello spazio libero nel contenitore (da 0 a 1) per
 * entrambi gli assi.
 *
 * La frazione resta valida al cambiare delle dimensioni del contenitore (ad esempio in rotazione):
 * basta ricalcolarla rispetto alla nuova dimensione per ritrovare il punto.
 */
data class MiniPlayerAnchor(
    val fractionX: Float,
    val fractionY: Float,
)
