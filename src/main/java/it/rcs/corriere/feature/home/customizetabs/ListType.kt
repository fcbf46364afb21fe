/*
 * Target list of a cross-list drag.
 */
package it.rcs.corriere.feature.home.customizetabs

enum class ListType { CHOSEN, SUGGESTED }
