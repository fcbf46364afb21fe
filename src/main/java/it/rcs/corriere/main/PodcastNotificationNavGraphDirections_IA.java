/*
 * Declares an empty final class with no fields or methods.
 */
package it.rcs.corriere.main;

public final class PodcastNotificationNavGraphDirections_IA {
}
