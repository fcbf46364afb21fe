// Stand-in for the Confiant SDK: its entry point, which starts the SDK for a property's settings and
// reports the outcome to a completion (no scanning engine here), not served on Maven Central.
package com.confiant.android.sdk

class Confiant private constructor(val settings: Settings) {

    companion object {
        @JvmStatic
        fun initialize(settings: Settings, completion: Completion<Result<Confiant, Error>>) {
            completion.done(Result.Success(Confiant(settings)))
        }
    }
}
