/*
 * Binds the generic local store contract to FavoriteContents with no extra operations.
 */
package it.rcs.corriere.views.audio.repository.favorites

import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents

interface FavoriteContentsRepository : LocalAudioInterface<FavoriteContents>
