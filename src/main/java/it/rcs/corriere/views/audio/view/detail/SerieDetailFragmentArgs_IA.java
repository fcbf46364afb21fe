/*
 * Declares an empty final class with no fields or methods.
 */
package it.rcs.corriere.views.audio.view.detail;

public final class SerieDetailFragmentArgs_IA {}
