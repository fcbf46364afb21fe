/*
 * Reads the IAB TCF values a CMP stores in the app's default SharedPreferences file and turns them
 * into JavaScript literals inside one self-contained script. consentScriptHtml is the entry point:
 * it requires a TC string accepted by currentTCString and then calls the readers. Each private
 * reader falls back to {}, 0 or undefined when its key is missing, mistyped or malformed. Every
 * reader opens preferences again through prefs, so the script reflects the store at the moment it
 * is built. The object keeps no state of its own.
 */
package com.dailymotion.vvstory.util

import android.content.Context
import android.content.SharedPreferences

import kotlin.text.Regex

/**
 * Bridge that reads IAB TCF v2 consent data from SharedPreferences
 * and builds a script injecting a `__tcfapi` JavaScript function into HTML pages.
 */
object TCFConsentBridge {

    /**
     * These key names follow the TCF v2 in-app storage convention; a CMP writes them, and this
     * object only reads them.
     */
    private const val TC_STRING_KEY = "IABTCF_TCString"
    private const val PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"
    private const val PURPOSE_LI_KEY = "IABTCF_PurposeLegitimateInterests"
    private const val VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents"
    private const val VENDOR_LI_KEY = "IABTCF_VendorLegitimateInterests"
    private const val SPECIAL_FEATURES_KEY = "IABTCF_SpecialFeaturesOptIns"
    private const val PUBLISHER_CC_KEY = "IABTCF_PublisherCC"
    private const val PURPOSE_ONE_TREATMENT_KEY = "IABTCF_PurposeOneTreatment"
    private const val CMP_SDK_ID_KEY = "IABTCF_CmpSdkID"
    private const val GDPR_APPLIES_KEY = "IABTCF_gdprApplies"

    // Only these characters may appear in a TC string embedded in the script: A-Z a-z 0-9 _ . ~ -
    private val allowedTCString = Regex("^[A-Za-z0-9_.~-]+$")

    /**
     * Using the application context opens the same file whatever Context is passed in, and
     * MODE_PRIVATE limits the file to this app.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext
            .getSharedPreferences(
                "${context.applicationContext.packageName}_preferences",
                Context.MODE_PRIVATE
            )

    /**
     * Returns the current TCF consent string from SharedPreferences,
     * or null if no valid consent has been stored.
     */
    fun currentTCString(context: Context): String? =
        try {
            // Any exception while reading, such as a non-string value under the key, becomes null.
            // The filter then drops empty strings and any character outside the allowed set, so a
            // quote can never reach the script's single-quoted literal.
            prefs(context).getString(TC_STRING_KEY, null)
        } catch (_: Exception) { null }
            ?.takeIf { it.isNotEmpty() && allowedTCString.matches(it) }

    /**
     * Returns whether GDPR applies, or null if the CMP has not yet
     * communicated this value.
     */
    fun gdprApplies(context: Context): Boolean? {
        val prefs = prefs(context)
        // A missing key is reported as null rather than false, which lets the script emit
        // undefined.
        if (!prefs.contains(GDPR_APPLIES_KEY)) return null
        return try {
            // Only a stored 1 counts as true; 0 or any other integer gives false.
            prefs.getInt(GDPR_APPLIES_KEY, 0) == 1
        } catch (_: ClassCastException) {
            null // stored value is not an Int — treat as absent
        }
    }

    /**
     * Converts a TCF v2 binary bit-string (as stored in SharedPreferences)
     * to a JavaScript object literal.
     *
     * Bit strings are indexed at position 0 as vendor/purpose ID 1.
     * When [trueEntriesOnly] is false every position emits `"N":true/false`.
     * When true only `true` entries are emitted (compact, used for vendor lists).
     */
    private fun binaryStringAsJsObject(
        context: Context,
        key: String,
        trueEntriesOnly: Boolean,
    ): String {
        val bits = try {
            prefs(context).getString(key, null)
        } catch (_: Exception) { null }
        // A single character other than 0 or 1 rejects the whole string, so a partly corrupted
        // value yields an empty object rather than partial data.
        if (bits.isNullOrEmpty() || bits.any { it != '0' && it != '1' }) return "{}"

        val entries = mutableListOf<String>()
        // Position i maps to ID i + 1. For "101" with trueEntriesOnly false this gives
        // {"1":true,"2":false,"3":true}; with it true it gives {"1":true,"3":true}.
        for (i in bits.indices) {
            val id = i + 1
            when {
                bits[i] == '1' -> entries += "\"$id\":true"
                !trueEntriesOnly -> entries += "\"$id\":false"
            }
        }
        return "{${entries.joinToString(",")}}"
    }

    private fun cmpId(context: Context): Int {
        val prefs = prefs(context)
        // A missing or non-integer CMP ID becomes 0 in the script.
        if (!prefs.contains(CMP_SDK_ID_KEY)) return 0
        return try {
            prefs.getInt(CMP_SDK_ID_KEY, 0)
        } catch (_: ClassCastException) {
            0 // stored value is not an Int
        }
    }

    /** Returns a JS snippet for the publisherCC field, e.g. `undefined` or `'FR'`. */
    private fun publisherCCJs(context: Context): String {
        val raw = try { prefs(context).getString(PUBLISHER_CC_KEY, null) } catch (_: Exception) { null }
        // Accepts exactly two ASCII letters in either case, so "FR" or "fr" is quoted, while
        // "FRA", "F1" or accented letters give undefined. This also keeps quotes out of the
        // literal.
        return if (raw != null && raw.length == 2 && raw.all { it.isLetter() && it.code < 128 }) {
            "'$raw'"
        } else {
            "undefined"
        }
    }

    /** Returns a JS snippet for the purposeOneTreatment field, `true`, `false`, or `undefined`. */
    private fun purposeOneTreatmentJs(context: Context): String {
        val prefs = prefs(context)
        // Same presence and type checks as gdprApplies, but the result is already a JavaScript
        // literal; only a stored 1 gives true.
        if (!prefs.contains(PURPOSE_ONE_TREATMENT_KEY)) return "undefined"
        return try {
            if (prefs.getInt(PURPOSE_ONE_TREATMENT_KEY, 0) == 1) "true" else "false"
        } catch (_: ClassCastException) {
            "undefined"
        }
    }

    /**
     * Returns an HTML `<script>` block that injects the `__tcfapi` function.
     * Returns an empty string if no valid TC string is stored.
     */
    fun consentScriptHtml(context: Context): String {
        // Without an acceptable TC string no script is produced at all, so the page gets no
        // __tcfapi function.
        val tc = currentTCString(context) ?: return ""
        val gdpr = gdprApplies(context)
        val gdprJs = when (gdpr) {
            true -> "true"
            false -> "false"
            null -> "undefined"
        }

        // All consent values are fixed when the script is built. The script appends a hidden
        // __tcfapiLocator iframe to document.body, so it needs a body when it runs. Its __tcfapi
        // answers ping, getTCData and addEventListener with success. It fires
        // pesNativeBridge.onEvent at most once, on the first getTCData or addEventListener call.
        // Each addEventListener gets the next listener ID, starting at 1, and its callback fires
        // just that once. Posted __tcfapiCall messages, as strings or objects, are answered with
        // __tcfapiReturn carrying the same callId, in the same form.
        return """
        <script>
        (function() {
            var tcString = '$tc';
            var gdprApplies = $gdprJs;
            var cmpId = ${cmpId(context)};
            var purposeConsents = ${binaryStringAsJsObject(context, PURPOSE_CONSENTS_KEY, false)};
            var purposeLI = ${binaryStringAsJsObject(context, PURPOSE_LI_KEY, false)};
            var vendorConsents = ${binaryStringAsJsObject(context, VENDOR_CONSENTS_KEY, true)};
            var vendorLI = ${binaryStringAsJsObject(context, VENDOR_LI_KEY, true)};
            var specialFeatureOptins = ${binaryStringAsJsObject(context, SPECIAL_FEATURES_KEY, false)};
            var publisherCC = ${publisherCCJs(context)};
            var purposeOneTreatment = ${purposeOneTreatmentJs(context)};
            var listenerIdCounter = 0;
            var notifiedNative = false;

            // Locator iframe: Infopack walks ancestor frames looking for
            // window.frames['__tcfapiLocator'] to decide where to postMessage.
            var locator = document.createElement('iframe');
            locator.style.cssText = 'display:none';
            locator.name = '__tcfapiLocator';
            document.body.appendChild(locator);

            function tcData(listenerId) {
                return {
                    tcString: tcString,
                    gdprApplies: gdprApplies,
                    eventStatus: 'tcloaded',
                    cmpStatus: 'loaded',
                    tcfPolicyVersion: 2,
                    cmpId: cmpId,
                    cmpVersion: 1,
                    isServiceSpecific: true,
                    useNonStandardStacks: false,
                    publisherCC: publisherCC,
                    purposeOneTreatment: purposeOneTreatment,
                    purpose: {
                        consents: purposeConsents,
                        legitimateInterests: purposeLI
                    },
                    vendor: {
                        consents: vendorConsents,
                        legitimateInterests: vendorLI
                    },
                    specialFeatureOptins: specialFeatureOptins,
                    listenerId: listenerId
                };
            }

            function notifyNativeOnce(command) {
                if (notifiedNative) return;
                notifiedNative = true;
                try {
                    if (window.pesNativeBridge) {
                        window.pesNativeBridge.onEvent('tcf_consent_requested', JSON.stringify({ command: command }));
                    }
                } catch (e) {}
            }

            window.__tcfapi = function(command, version, callback, param) {
                if (command === 'ping') {
                    callback({
                        gdprApplies: gdprApplies,
                        cmpLoaded: true,
                        cmpStatus: 'loaded',
                        displayStatus: 'disabled',
                        apiVersion: '2.0',
                        cmpId: cmpId,
                        cmpVersion: 1,
                        tcfPolicyVersion: 2
                    }, true);
                } else if (command === 'getTCData') {
                    notifyNativeOnce(command);
                    callback(tcData(undefined), true);
                } else if (command === 'addEventListener') {
                    notifyNativeOnce(command);
                    callback(tcData(++listenerIdCounter), true);
                } else if (command === 'removeEventListener') {
                    callback(undefined, true);
                } else {
                    callback(undefined, false);
                }
            };

            window.addEventListener('message', function(event) {
                var payload = event.data;
                var isString = typeof payload === 'string';
                if (isString) {
                    try { payload = JSON.parse(payload); } catch (e) { return; }
                }
                if (!payload || !payload.__tcfapiCall) return;
                var call = payload.__tcfapiCall;
                window.__tcfapi(call.command, call.version, function(returnValue, success) {
                    var response = {
                        __tcfapiReturn: {
                            returnValue: returnValue,
                            success: success,
                            callId: call.callId
                        }
                    };
                    try {
                        // TCF spec: reply in the same format the call arrived in.
                        event.source.postMessage(isString ? JSON.stringify(response) : response, '*');
                    } catch (e) {}
                });
            }, false);
        })();
        </script>
        """.trimIndent()
    }
}
