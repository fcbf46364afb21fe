/*
 * Declares the log tag used by the account deletion data source's Log.e calls, visible across this
 * module.
 */
package it.rcs.corriere.core.data.auth.datasource

internal const val TAG = "DeleteAccountDataSource"
