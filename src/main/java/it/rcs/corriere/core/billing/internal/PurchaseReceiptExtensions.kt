package it.rcs.corriere.core.billing.internal

import android.util.Base64

import com.android.billingclient.api.Purchase

/**
 * Costruisce il JSON del `receiptId`: l'`originalJson` dell'acquisto codificato in Base64
 * (senza a capo) insieme alla firma dell'acquisto.
 */
internal fun Purchase.generateReceiptId(): String {
    // Flag 0 inserts line breaks into the Base64 text, so they are stripped to keep the value on
    // one line inside the JSON string.
    val receiptId = Base64.encodeToString(this.originalJson.toByteArray(Charsets.UTF_8), 0)
        .replace("\n", "")
    return "{\"receiptId\": \"$receiptId\", \"signatureId\": \"${this.signature}\"}"
}
