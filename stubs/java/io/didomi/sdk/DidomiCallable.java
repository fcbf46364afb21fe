// Stand-in for the Didomi consent SDK: not served on Maven Central;
// the callback run by Didomi.onReady.
package io.didomi.sdk;

public interface DidomiCallable {
    void call() throws Exception;
}
