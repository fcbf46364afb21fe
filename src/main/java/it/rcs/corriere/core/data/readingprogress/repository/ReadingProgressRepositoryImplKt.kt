/*
 * Declares a log tag that is private to this file, so other files cannot see it.
 */
package it.rcs.corriere.core.data.readingprogress.repository

private const val TAG = "ReadingProgressRepo"
