// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the stored aliases.
package com.welredor.android.identify.db

import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.Flowable

interface AliasDao {
    fun stalePropertyAliases(): Flowable<List<AliasEntity>>

    fun insertAliases(vararg aliases: AliasEntity)
}
