package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Standard (email and password) credentials of a [LoginRequest]. Both fields are required.
 */
@Parcelize
@Serializable
data class StdAuth(
    val email: String,
    val password: String,
) : Parcelable
