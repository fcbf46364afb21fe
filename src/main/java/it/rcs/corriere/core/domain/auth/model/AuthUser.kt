package it.rcs.corriere.core.domain.auth.model

/** Modello utente di dominio. */
data class AuthUser(
    val idUser: Int,
    val email: String,
    val userType: String?,
    val birthDate: String?,
    val gender: String?,
    val provincia: String? = null,
    val stato: String? = null,
    val privacyOthers: Boolean,
    val privacyRcs: Boolean,
    val privacyTracking: Boolean,
    val registrationDate: Long?,
)
