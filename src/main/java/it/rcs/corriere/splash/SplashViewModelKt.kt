/*
 * Defines a minimum splash duration constant of 1.5 seconds, visible only here.
 */
package it.rcs.corriere.splash

private const val MIN_SPLASH_DURATION_MS = 1500L
