/*
 * Holds the search URL template, the placeholders that the search presenter replaces, and the page
 * size.
 */
@file:JvmName("SearchPresenterKt")

package it.rcs.corriere.views.search.presenter

const val TAG = "LoginPresenter"

const val DOMAIN_PARAM: String = "{domain}"
const val SEARCH_LIMIT_PARAM: String = "{limit}"
const val SEARCH_PAGE_PARAM: String = "{page}"
const val SEARCH_FIND_PARAM: String = "{find}"

/**
 * The presenter turns a start of 25 into page 25 / 10 + 1 = 3.
 */
const val SEARCH_LIMIT_PER_PAGE: Int = 10

var URL_SEARCH = "https://${DOMAIN_PARAM}appservice.corriere.it/api/search/limit/$SEARCH_LIMIT_PARAM/page/$SEARCH_PAGE_PARAM/find/$SEARCH_FIND_PARAM"
