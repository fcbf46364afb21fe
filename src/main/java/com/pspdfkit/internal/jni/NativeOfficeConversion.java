/*
 * Wraps a native conversion call and a proxy that owns a native handle. convert is a static native
 * method that takes a nullable data provider, data sink and library path. CppProxy holds a nonzero
 * handle and frees it through nativeDestroy at most once, from destroy or finalize.
 */
package com.pspdfkit.internal.jni;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeOfficeConversion {
  public static native String convert(
      @Nullable NativeDataProvider dataProvider,
      @Nullable NativeDataSink dataSink,
      @Nullable String conversionLibPath);

  public static final class CppProxy extends NativeOfficeConversion {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef) {
      if (nativeRef == 0) {
        throw new RuntimeException("nativeRef is zero");
      }
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);

    public void destroy() {
      // getAndSet flips the flag atomically, so only the first of several destroy calls, including
      // the one from finalize, reaches nativeDestroy.
      if (destroyed.getAndSet(true)) {
        return;
      }
      nativeDestroy(this.nativeRef);
    }

    @Override
    protected void finalize() throws Throwable {
      destroy();
      super.finalize();
    }
  }
}
