// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the SignalR connection holder (no connection is made here).
package com.almetix.sdk;

import com.microsoft.signalr.HubConnection;

public class r2 {
    public final Stoppable b = new Stoppable();
    public HubConnection e;
}
