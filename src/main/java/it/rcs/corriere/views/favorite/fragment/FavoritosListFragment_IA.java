/*
 * Final class with no members, holding neither state nor behaviour.
 */
package it.rcs.corriere.views.favorite.fragment;

public final class FavoritosListFragment_IA {
}
