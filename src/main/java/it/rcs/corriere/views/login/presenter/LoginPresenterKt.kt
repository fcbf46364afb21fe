/*
 * Holds one top-level constant, a log tag shared across the presenter package.
 */
package it.rcs.corriere.views.login.presenter

const val TAG = "LoginPresenter"
