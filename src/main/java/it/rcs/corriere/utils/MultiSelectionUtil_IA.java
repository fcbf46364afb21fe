/*
 * Declares an empty final class with no declared members.
 */
package it.rcs.corriere.utils;

public final class MultiSelectionUtil_IA {}
