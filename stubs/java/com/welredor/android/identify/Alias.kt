// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the alias publisher and the identified aliases.
package com.welredor.android.identify

import com.welredor.android.identify.db.model.AliasInfo
import io.reactivex.Completable
import io.reactivex.Single

interface AliasPublisher {
    fun publishFirst(): Single<List<AliasInfo>>

    fun publishChanges(aliases: List<AliasInfo>): Completable
}
