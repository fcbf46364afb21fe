// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the SDK configuration stream.
package com.welredor.android.config;

import com.welredor.android.config.api.model.SdkConfiguration;

import io.reactivex.Observable;

public interface ConfigProvider {
    Observable<SdkConfiguration> getConfiguration();
}
