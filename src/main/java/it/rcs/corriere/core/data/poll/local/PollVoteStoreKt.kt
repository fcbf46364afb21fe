/*
 * Declares the one Preferences DataStore, in the file "poll_votes", that PollVoteStore's Context
 * constructor reads.
 */
package it.rcs.corriere.core.data.poll.local

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/** The DataStore file backing the remembered votes. */
private const val DATASTORE_NAME = "poll_votes"

/**
 * The delegate gives one instance for this name per process.
 */
internal val Context.pollVotesDataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)
