package it.rcs.corriere.core.billing.internal

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

import it.rcs.corriere.core.billing.model.PurchaseFailureDiagnostic
import it.rcs.corriere.core.inapp.error.InAppException

/**
 * Costruisce [PurchaseFailureDiagnostic] partendo dall'oggetto in cui il problema è
 * stato osservato: la [BillingResult] della libreria, il payload di [it.rcs.corriere.core.billing.internal.PurchasesUpdated],
 * oppure l'eccezione ottenuta dalla conferma server.
 *
 * Per le eccezioni non viene propagata l'eccezione grezza: si riportano solo il tipo, l'eventuale
 * codice oppure il nome della classe.
 */
internal object PurchaseFailureDiagnostics {

    /** Diagnostica derivata dall'esito di una [BillingResult]. */
    fun fromBillingResult(result: BillingResult): PurchaseFailureDiagnostic =
        PurchaseFailureDiagnostic(
            code = BillingResponseCodeNames.responseCodeName(result.responseCode),
            message = result.debugMessageOrEmpty()
        )

    /**
     * Diagnostica derivata da una [BillingResult] non-OK; se il codice è `OK` (inatteso in contesti
     * di errore) usa un codice generico costante indicato come parametro.
     */
    fun fromBillingResultOrElse(result: BillingResult, codeWhenOk: String): PurchaseFailureDiagnostic =
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // A caller that reaches this with OK still needs a failure code, so its fixed code is
            // used instead of reporting "OK", and only the code is set.
            PurchaseFailureDiagnostic(code = codeWhenOk)
        } else {
            fromBillingResult(result)
        }

    /** Diagnostica derivata dal payload di [PurchasesUpdated]. */
    fun fromPurchasesUpdated(update: PurchasesUpdated): PurchaseFailureDiagnostic =
        PurchaseFailureDiagnostic(
            code = BillingResponseCodeNames.responseCodeName(update.responseCode),
            subCode = BillingResponseCodeNames.subResponseCodeName(update.subResponseCode),
            message = update.debugMessage
        )

    /** Diagnostica per un fallimento server-side della conferma. */
    fun serverConfirmFailure(throwable: Throwable): PurchaseFailureDiagnostic =
        PurchaseFailureDiagnostic(
            code = "SERVER_CONFIRM_FAILED",
            message = serverErrorDescription(throwable)
        )

    /** Diagnostica per un'eccezione non prevista. */
    fun unexpectedFailure(throwable: Throwable): PurchaseFailureDiagnostic =
        PurchaseFailureDiagnostic(
            code = "UNEXPECTED_ERROR",
            message = exceptionClassName(throwable)
        )

    /**
     * The separator sits between type tag and code. For example, an ApiError with errorCode 42
     * becomes "ApiError 42", and a ValidationError without a code stays "ValidationError".
     */
    private const val TYPE_CODE_SEPARATOR = " "
    private const val TYPE_API_ERROR = "ApiError"
    private const val TYPE_HTTP_ERROR = "HttpError"
    private const val TYPE_VALIDATION_ERROR = "ValidationError"
    private const val TYPE_NETWORK_ERROR = "NetworkError"
    private const val TYPE_PARSE_ERROR = "ParseError"
    private const val TYPE_EMPTY_RESPONSE = "EmptyResponse"
    private const val TYPE_UNKNOWN_ERROR = "UnknownError"

    /**
     * Descrizione sintetica della [InAppException] grezza. Il codice c'è solo quando la variante
     * lo trasporta (`ApiError`, `HttpError` e `ValidationError` se presente); per le altre varianti
     * si restituisce solo il tipo, per le eccezioni sconosciute il nome della classe.
     */
    private fun serverErrorDescription(throwable: Throwable): String = when (throwable) {
        is InAppException.ApiError -> withCode(TYPE_API_ERROR, throwable.errorCode.toString())
        is InAppException.HttpError -> withCode(TYPE_HTTP_ERROR, throwable.code.toString())
        is InAppException.ValidationError ->
            throwable.errorCode?.let { withCode(TYPE_VALIDATION_ERROR, formatNumericCode(it)) }
                ?: TYPE_VALIDATION_ERROR
        is InAppException.NetworkError -> TYPE_NETWORK_ERROR
        is InAppException.ParseError -> TYPE_PARSE_ERROR
        is InAppException.EmptyResponse -> TYPE_EMPTY_RESPONSE
        is InAppException.UnknownError -> TYPE_UNKNOWN_ERROR
        else -> exceptionClassName(throwable)
    }

    /** `"<tipo> <codice>"` — separatore deterministico tra tag di tipo ed eventuale codice numerico. */
    private fun withCode(type: String, code: String): String =
        "$type$TYPE_CODE_SEPARATOR$code"

    /**
     * Rende il codice numerico come intero se non ha parte decimale ("4000" invece di "4000.0"),
     * altrimenti come decimale.
     */
    private fun formatNumericCode(code: Double): String {
        // A round trip through Long detects a whole value. 4000.0 gives 4000, which equals the
        // input, so the result is "4000". 4000.5 gives 4000, which differs, so the result is
        // "4000.5". NaN turns into 0 and values beyond the Long range are clamped, so both fail
        // the comparison and keep their decimal form.
        val asLong = code.toLong()
        return if (asLong.toDouble() == code) asLong.toString() else code.toString()
    }

    /**
     * Only the class name is reported, never the exception message. simpleName is empty for
     * anonymous classes, so those fall back to the fully qualified name.
     */
    private fun exceptionClassName(throwable: Throwable): String =
        throwable.javaClass.simpleName.ifEmpty { throwable.javaClass.name }
}
