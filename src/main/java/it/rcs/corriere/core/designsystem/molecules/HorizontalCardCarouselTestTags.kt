package it.rcs.corriere.core.designsystem.molecules

/** Tag stabili per i nodi del carosello ad anteprime orizzontali. */
public object HorizontalCardCarouselTestTags {
    /** Il carosello nel suo insieme. */
    const val Root = "horizontal-card-carousel-root"

    /** Una singola anteprima. */
    const val PreviewItem = "horizontal-card-carousel-preview-item"
}
