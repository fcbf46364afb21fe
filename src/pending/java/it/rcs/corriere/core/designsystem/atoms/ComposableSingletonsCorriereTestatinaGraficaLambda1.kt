/*
 * Wraps testatinaGraficaPreviewB as a function object, forwarding its Composer and Int arguments
 * unchanged.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.runtime.Composer

class ComposableSingletonsCorriereTestatinaGraficaLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        testatinaGraficaPreviewB(p1, p2)
    }
}
