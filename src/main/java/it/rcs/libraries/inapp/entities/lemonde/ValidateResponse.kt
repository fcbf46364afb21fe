package it.rcs.libraries.inapp.entities.lemonde

/**
 * Answer of a partner session validation: whether the session may go on.
 */
class ValidateResponse(val isValid: Boolean?)
