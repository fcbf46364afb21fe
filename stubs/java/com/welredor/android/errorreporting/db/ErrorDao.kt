// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the stored errors.
package com.welredor.android.errorreporting.db

import com.welredor.android.errorreporting.db.model.ErrorEntity
import io.reactivex.Flowable

interface ErrorDao {
    fun unpublishedErrors(): Flowable<List<ErrorEntity>>

    fun deleteAllErrors()

    fun setReported(id: Long)
}
