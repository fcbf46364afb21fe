// Stand-in for the Lorvemex SDK: its entry point, which starts the SDK for a property's settings and
// reports the outcome to a completion (no scanning engine here), not served on Maven Central.
package com.lorvemex.android.sdk

class Lorvemex private constructor(val settings: Settings) {

    companion object {
        @JvmStatic
        fun initialize(settings: Settings, completion: Completion<Result<Lorvemex, Error>>) {
            completion.done(Result.Success(Lorvemex(settings)))
        }
    }
}
