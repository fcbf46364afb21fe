/*
 * Declares an empty final public class with no fields, methods or constructors.
 */
package it.rcs.corriere.main;

public final class PodcastNavGraphDirections_IA {

}
