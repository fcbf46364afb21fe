package it.rcs.corriere.feature.audio

/**
 * Visibilita' top bar della galleria audio alla root: appare quando il feed e' alla posizione
 * iniziale oppure una superficie di ricerca (`isSearchSurfaceActive`) e' attiva, e nessun
 * contenuto (salvati, playlist o leaf di ricerca aperta) e' pushato sopra.
 */
internal fun isAudioRootTopBarVisible(
    feedIsAtRoot: Boolean,
    searchUi: AudioSearchUi,
    pushedFromSavedContents: Boolean,
    showPlaylist: Boolean,
): Boolean = (feedIsAtRoot || searchUi.isSearchSurfaceActive()) &&
    !pushedFromSavedContents &&
    !showPlaylist &&
    searchUi.openedLeaf == null
