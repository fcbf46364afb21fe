package it.rcs.corriere.core.domain.article.model

/**
 * Opinion column an article belongs to. [slug] is the column's URL path segment: the constant name
 * in lower case with '-' between words. Entries are matched against URLs in declaration order.
 */
enum class OpinionColumn {
    CAFFE_GRAMELLINI,
    FRAMMENTI,
    ORIENTE_OCCIDENTE,
    PICCOLE_DOSI,
    FACCE_NUOVE,
    PADIGLIONE_ITALIA,
    ULTIMO_BANCO,
    ITALIANS,
    LO_DICO_AL_CORRIERE,
    LETTERE_AL_DIRETTORE;

    val slug: String
        get() = name.lowercase().replace('_', '-')

    val isQuestionAnswer: Boolean
        get() = this == ITALIANS || this == LO_DICO_AL_CORRIERE || this == LETTERE_AL_DIRETTORE
}
