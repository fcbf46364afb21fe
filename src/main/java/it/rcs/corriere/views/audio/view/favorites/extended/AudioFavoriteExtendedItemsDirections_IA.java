/*
 * Empty final class with no members.
 */
package it.rcs.corriere.views.audio.view.favorites.extended;

public final class AudioFavoriteExtendedItemsDirections_IA {
}
