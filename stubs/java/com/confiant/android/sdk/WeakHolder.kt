// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// a weakly held cache value.
package com.confiant.android.sdk

import java.lang.ref.WeakReference

internal class WeakHolder<TypeValue>(value: TypeValue) {
    val ref: WeakReference<TypeValue> = WeakReference(value)
}
