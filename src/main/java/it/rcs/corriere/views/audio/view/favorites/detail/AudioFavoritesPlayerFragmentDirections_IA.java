/*
 * Declares an empty final class with no fields or methods.
 */
package it.rcs.corriere.views.audio.view.favorites.detail;

public final class AudioFavoritesPlayerFragmentDirections_IA {
}
