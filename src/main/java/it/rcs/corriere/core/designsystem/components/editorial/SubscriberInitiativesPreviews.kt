package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeHeaderIcon
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeSectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeCta
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativesModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.HorizontalCardCarousel
import it.rcs.corriere.core.designsystem.molecules.SectionTitleWithAction
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

// region Previews

@Preview(name = "Light", showBackground = true)
@Composable
private fun SubscriberInitiativesLightPreview() {
    CorriereTheme(darkTheme = false) {
        SubscriberInitiatives(
            model = PREVIEW_MODEL,
            onInitiativeClick = {},
            onCtaClick = {},
            onHeaderLinkClick = {},
        )
    }
}

/**
 * A black preview background, so the transparent section is not shown on the default white.
 */
@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SubscriberInitiativesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SubscriberInitiatives(
            model = PREVIEW_MODEL,
            onInitiativeClick = {},
            onCtaClick = {},
            onHeaderLinkClick = {},
        )
    }
}

/**
 * The items cover each shown CTA variant, including a Custom label.
 */
private val PREVIEW_MODEL = SubscriberInitiativesModel(
    header = CompositeSectionHeaderModel(
        title = "Iniziative per gli abbonati",
        linkLabel = "Vedi tutte",
        linkIcon = CompositeHeaderIcon.Subscriber,
    ),
    items = listOf(
        SubscriberInitiativeItemModel(
            id = "init-1",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Speciale Milano: una serata in Galleria con i nostri firmatari",
            cta = SubscriberInitiativeCta.Iscriviti,
        ),
        SubscriberInitiativeItemModel(
            id = "init-2",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Guida alla settimana: il meglio di Notiziario Esempio",
            cta = SubscriberInitiativeCta.Leggi,
        ),
        SubscriberInitiativeItemModel(
            id = "init-3",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Eventi in diretta: incontra la redazione",
            cta = SubscriberInitiativeCta.Scopri,
        ),
        SubscriberInitiativeItemModel(
            id = "init-4",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Newsletter esclusiva per abbonati",
            cta = SubscriberInitiativeCta.Custom("Attiva ora"),
        ),
    ),
)
