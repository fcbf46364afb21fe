/*
 * Holds three composable lambdas, each calling CorriereExpandableText with a fixed Italian text
 * and the sansBody typography of the current MaterialTheme. Two pass the same long paragraph and
 * the third passes one short sentence. Because they are stored in fields, each body is built once
 * and callers reuse the same lambda instead of creating a new one on every use.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.theme.sansBody

/** Singleton composable lambdas rendering [CorriereExpandableText] with sample text. */
internal object ComposableSingletons_CorriereExpandableTextKt {
    /**
     * The field is created once, when the object initializes. The style is read from MaterialTheme
     * each time the lambda composes, so it follows whatever theme encloses the call.
     */
    internal val `lambda$826571089` = @Composable {
        CorriereExpandableText(
            text = "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna concreta, ironica e ambiziosa che si muove tra meneghino e working from home, tra l'aperitivo in Brera e la riunione su Zoom, tra l'eredità della nonna e la responsabilità di un futuro tutto da scrivere?",
            style = MaterialTheme.typography.sansBody,
        )
    }

    /**
     * The text and style are identical to `lambda$826571089`; only the field holding the lambda
     * differs.
     */
    internal val `lambda$1177995463` = @Composable {
        CorriereExpandableText(
            text = "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna concreta, ironica e ambiziosa che si muove tra meneghino e working from home, tra l'aperitivo in Brera e la riunione su Zoom, tra l'eredità della nonna e la responsabilità di un futuro tutto da scrivere?",
            style = MaterialTheme.typography.sansBody,
        )
    }

    /**
     * Passes a single short sentence, the counterpart to the long paragraph the other two lambdas
     * pass.
     */
    internal val `lambda$1671974415` = @Composable {
        CorriereExpandableText(
            text = "Una sola riga di descrizione.",
            style = MaterialTheme.typography.sansBody,
        )
    }
}
