/*
 * Declares the log tag for the settings presenter package, exposed to Java as
 * ImpostazioniPresenterKt.
 */
@file:JvmName("ImpostazioniPresenterKt")

package it.rcs.corriere.views.settings.presenter

const val TAG = "ImpostazioniPresenter"
