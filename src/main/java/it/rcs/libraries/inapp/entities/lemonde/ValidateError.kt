package it.rcs.libraries.inapp.entities.lemonde

/**
 * Failed partner session validation. The code is decimal, for example 403.1 or 403.3.
 */
class ValidateError(val errorCode: Double?, val error: String?, val isValid: Boolean?)
