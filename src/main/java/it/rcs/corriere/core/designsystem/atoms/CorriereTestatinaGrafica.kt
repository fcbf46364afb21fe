package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Rende il "Logo Content Block" del feed: un'immagine orizzontale singola,
 * mostrata esattamente così come fornita (`ContentScale.Fit`: nessun cropping).
 *
 * @param logoUrl      URL dell'artwork orizzontale.
 * @param modifier     modificatore esterno.
 * @param contentDescription descrizione dell'immagine per l'a11y; `null` se decorativa.
 * @param height       altezza della banda (default [TestatinaGraficaDefaults.Height]).
 */
@Composable
public fun CorriereTestatinaGrafica(
    logoUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    height: Dp = TestatinaGraficaDefaults.Height,
) {
    // Only the height is fixed. ContentScale.Fit scales the image to fit inside the bounds while
    // keeping its aspect ratio, so it is never cropped. A height already set in the caller's
    // modifier comes earlier in the chain and constrains this one.
    CorriereAsyncImage(
        logoUrl,
        contentDescription,
        modifier
            .height(height),
        contentScale = ContentScale.Fit,
    )
}

@Preview(name = "CorriereTestatinaGrafica · light")
@Composable
private fun CorriereTestatinaGraficaLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereTestatinaGrafica(
            logoUrl = "https://cdn.example/img/logo-block.png",
            contentDescription = null,
        )
    }
}

/**
 * Only the dark preview turns on showBackground, so it renders with a backdrop and the light one
 * does not.
 */
@Preview(name = "CorriereTestatinaGrafica · dark", showBackground = true, backgroundColor = 0xFF282828)
@Composable
private fun CorriereTestatinaGraficaDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereTestatinaGrafica(
            logoUrl = "https://cdn.example/img/logo-block.png",
            contentDescription = null,
        )
    }
}
