// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// a result callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
