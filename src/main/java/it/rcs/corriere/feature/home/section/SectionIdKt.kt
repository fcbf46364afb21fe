@file:JvmName("SectionIdKt")

package it.rcs.corriere.feature.home.section

import it.rcs.corriere.feature.home.SectionItem

/**
 * Checks id while the other predicates check type, so one row can match several.
 */
fun SectionItem.isAllSections(): Boolean = id == "all_sections"

/**
 * True for the home sentinel row. Coexists with [isAllSections].
 */
fun SectionItem.isHome(): Boolean = type == "home"

fun SectionItem.isNative(): Boolean = type == "native"

/**
 * True for sections whose type is `bridged_webview`.
 */
fun SectionItem.isBridgedWebView(): Boolean = type == "bridged_webview"
