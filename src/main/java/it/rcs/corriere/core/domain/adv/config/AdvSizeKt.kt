@file:JvmName("AdvSizeKt")

package it.rcs.corriere.core.domain.adv.config

/**
 * Chiave canonica di una dimensione: "${w}x${h}" per Fixed, "fluid" per Fluid.
 */
val AdvSize.sizeKey: String
    get() = when (this) {
        is AdvSize.Fixed -> "${widthDp}x${heightDp}"
        // Fluid keys to "fluid", not "0x0", so it never collides with a Fixed(0, 0) key.
        AdvSize.Fluid -> "fluid"
    }

/**
 * Dimensione Fixed con la superficie maggiore tra quelle dichiarate; a parita'
 * vince la prima. Lista vuota o solo Fluid -> null.
 */
fun List<AdvSize>.largestFixedOrNull(): AdvSize.Fixed? =
    filterIsInstance<AdvSize.Fixed>().maxByOrNull { it.widthDp * it.heightDp }
