/*
 * Names the giochi feature's three failure kinds as enum constants.
 */
package it.rcs.corriere.feature.giochi

enum class GiochiError { MISSING_URL, PAGE_LOAD_ERROR, RENDERER_CRASH }
