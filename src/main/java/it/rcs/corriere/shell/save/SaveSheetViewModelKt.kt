/*
 * Defines a log tag constant that, being private, only this file can see.
 */
package it.rcs.corriere.shell.save

private const val TAG = "SaveSheetViewModel"
