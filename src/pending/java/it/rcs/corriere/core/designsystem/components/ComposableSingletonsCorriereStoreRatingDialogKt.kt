/*
 * Holds four preview variants of the store rating dialog body as object properties, so each
 * composable lambda is built once and reused. Three variants use a star header with selectedStar
 * 0, 3 and 5, and the fourth uses an icon header. Each body property is read by the wrapper
 * declared right after it, so renaming or removing a body means updating its wrapper too.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.R

// Cached composable lambdas for the store rating dialog previews: each body is paired with a
// wrapper that shows it inside PreviewSurface.
internal object `ComposableSingletons$CorriereStoreRatingDialogKt` {
  internal val `lambda$_207094562`: @Composable () -> Unit = @Composable {
    // Uses selectedStar = 0 with the "Più tardi" secondary action; onRate, onStar and the
    // secondary callback are all empty lambdas, so taps do nothing in this preview.
    CorriereStoreRatingDialogBody(eyebrow = "Ti piace l'app?", title =
        "Aiutaci a migliorare lasciando una recensione sullo store.", rateLabel =
        "Vota sullo store", onRate = {}, header = RatingHeader.Stars(selectedStar = 0, onStar =
        {}), secondaryAction = SecondaryAction("Più tardi", {}))
  }

  internal val `lambda$_1668441204`: @Composable () -> Unit = @Composable {
    PreviewSurface(body = `lambda$_207094562`)
  }

  internal val `lambda$635432374`: @Composable () -> Unit = @Composable {
    // Same layout as the first variant, but with selectedStar = 3 and a title asking what could be
    // improved; it still passes a secondary action.
    CorriereStoreRatingDialogBody(eyebrow = "Grazie!", title =
        "Tre stelle: c'è qualcosa che possiamo migliorare?", rateLabel = "Vota sullo store",
        onRate = {}, header = RatingHeader.Stars(selectedStar = 3, onStar = {}), secondaryAction =
        SecondaryAction("Più tardi", {}))
  }

  internal val `lambda$735615204`: @Composable () -> Unit = @Composable {
    PreviewSurface(body = `lambda$635432374`)
  }

  internal val `lambda$_1289711373`: @Composable () -> Unit = @Composable {
    // With selectedStar = 5 this is the only variant that passes secondaryAction = null.
    CorriereStoreRatingDialogBody(eyebrow = "Grazie!", title =
        "Lasciaci una recensione sullo store per aiutarci a crescere.", rateLabel =
        "Vota sullo store", onRate = {}, header = RatingHeader.Stars(selectedStar = 5, onStar =
        {}), secondaryAction = null)
  }

  internal val `lambda$653182981`: @Composable () -> Unit = @Composable {
    PreviewSurface(body = `lambda$_1289711373`)
  }

  internal val `lambda$_1704260945`: @Composable () -> Unit = @Composable {
    // Swaps the star row for RatingHeader.Icon; painterResource is itself composable, so it has to
    // be called inside this lambda body rather than when the property is initialized.
    CorriereStoreRatingDialogBody(eyebrow = "Ti piace l'app?", title =
        "Aiutaci a migliorare lasciando una recensione sullo store.", rateLabel =
        "Vota sullo store", onRate = {}, header =
        RatingHeader.Icon(painter = painterResource(id = R.drawable.ic_store_star_full),
        contentDescription = null), secondaryAction = SecondaryAction("Più tardi", {}))
  }

  internal val `lambda$1401406785`: @Composable () -> Unit = @Composable {
    PreviewSurface(body = `lambda$_1704260945`)
  }
}
