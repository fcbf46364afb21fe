// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the lookalike models stream.
package com.welredor.android.lookalike

import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Observable

interface LookalikeDataProvider {
    fun lookalikeData(): Observable<LookalikeData>
}
