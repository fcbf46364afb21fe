package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.article.model.PriceType

/**
 * I tag della vetrina audio: il primario e quelli accessori dell'audio freemium.
 */
object AudioWallTags {
    /** Tag fisso dell'audio accessorio. */
    const val APP_CAR = "vetrina_appcar"

    /** Tag fisso sull'audio primario ('Vetrina Audio'). */
    const val PRIMARY_AUDIO = "vetrina_audio"

    /**
     * I tag freemium dell'audio accessorio: il tag Piano della tipologia derivata da `priceType`,
     * seguito dalla 'Vetrina AppCar'.
     */
    fun freemiumExtraTags(priceType: Int): List<String> =
        listOf(PriceType.fromInt(priceType).pianoTag, APP_CAR)
}
