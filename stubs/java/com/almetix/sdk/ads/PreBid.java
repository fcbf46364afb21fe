// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the pre-bid request listener type.
package com.almetix.sdk.ads;

public class PreBid {
    public interface IRequestListener {
    }
}
