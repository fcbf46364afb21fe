package com.almetix.sdk;

import android.app.Application;
import android.util.Log;

import com.microsoft.signalr.HubConnection;

import dagger.internal.Preconditions;

import io.sentry.Sentry;

/**
 * AlmeTix - Entry point to SDK
 * Usage: AlmeTix.start(application, accountId);
 */
public class AlmeTix {

    /**
     * Static so getComponent() works without an instance. It stays null until the first start()
     * runs initialize().
     */
    public static f1 component;
    public w adManager;
    public h1 sessionManager;
    public l adLoader;
    public e3 networkMonitor;
    public s0 memoryMonitor;
    public p2 hubManager;
    public k1 errorTracker;

    /**
     * Set by start() before initialize() runs, because initialize() reads instance.errorTracker.
     * Cleared only at the end of stop().
     */
    public static AlmeTix instance;

    public AlmeTix() {

    }

    /**
     * Getter for f1 component. This component manages all modules
     * @return f1 object
     */
    public static f1 getComponent() {
        return component;
    }

    /**
     * Start AlmeTix SDK
     * @param application Application
     * @param accountId String
     */
    public static void start(Application application, String accountId) {
        // Only the first call initializes. Later calls, even with a different accountId, do
        // nothing until stop() sets instance back to null.
        if(instance == null) {
            instance = new AlmeTix();
            instance.initialize(application, accountId);
        }
    }

    /**
     * Stop AlmeTix SDK
     */
    public static void stop(){
        try {
            if(instance != null) {
                // Destroy monitors
                instance.memoryMonitor.finalize();

                // Destroy ad loader and its children
                l loader = instance.adLoader;
                loader.a.post(new g3(loader));
                loader.finalize();
                loader.l.b();
                loader.i.b();
                loader.g.clear();
                loader.h.clear();

                // Destroy ad manager
                instance.adManager.finalize();

                // Destroy SignalR
                p2 hub = instance.hubManager;
                hub.d.b();
                r2 connectionHolder = hub.b;
                // The holder's e is null when no connection exists, and then nothing on the holder
                // is stopped.
                if (connectionHolder.e != null) {
                    connectionHolder.b.b();
                    HubConnection connection = connectionHolder.e;
                    if (connection != null) {
                        connection.stop();
                        connectionHolder.e = null;
                    }
                }
                hub.finalize();

                // Destroy network monitor
                e3 monitor = instance.networkMonitor;
                monitor.b.b();
                monitor.finalize();

                // Destroy session
                h1 session = instance.sessionManager;
                session.finalize();
                session.j.b();

                // Destroy error tracking and put back the handler that was saved at start
                java.lang.Thread.setDefaultUncaughtExceptionHandler(instance.errorTracker.c);
                instance.errorTracker.finalize();

                // Destroy AlmeTix itself
                instance.finalize();

                // Cleared last. If any step above throws, instance stays set and start() will not
                // initialize again.
                instance = null;
            }
        } catch (Throwable t) {
            // Rethrows the original throwable with its real type, checked ones included, without
            // wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Crash handler
     * @param t Thread
     * @param e Throwable
     */
    public static void handleUncaughtException(final Thread t, final Throwable e) {
        // When Sentry is off, the crash goes straight to the saved handler. If there is none,
        // nothing else happens.
        k1 tracker = instance.errorTracker;
        if (!Sentry.isEnabled()) {
            Thread.UncaughtExceptionHandler handler = tracker.c;
            if (handler != null) {
                handler.uncaughtException(t, e);
            }
            return;
        }

        try {
            Log.e("IAT:ErrorTracking", "Error: " + e.toString());
            // Only report crashes that originate in the SDK itself
            if (e.getStackTrace()[0].toString().startsWith("com.almetix.sdk") && Sentry.isEnabled()) {
                Sentry.captureException(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Hand the crash over to the previous handler, or terminate
            Thread.UncaughtExceptionHandler handler = tracker.c;
            if (handler != null) {
                handler.uncaughtException(t, e);
            } else {
                // With no previous handler, the process ends with status 1 instead of continuing
                // after the crash.
                System.exit(1);
            }
        }
    }

    /**
     * Initialize SDK
     * @param application Application
     * @param accountId String
     */
    public final void initialize(Application application, String accountId) {
        x data = Preconditions.checkNotNull(new x(accountId));
        t0 context = Preconditions.checkNotNull(new t0(application));
        b3 network = Preconditions.checkNotNull(new b3());
        l1 tracker = Preconditions.checkNotNull(new l1());
        Preconditions.checkBuilderRequirement(data, x.class);
        Preconditions.checkBuilderRequirement(context, t0.class);
        if (network == null) {
            network = new b3();
        }
        if (tracker == null) {
            tracker = new l1();
        }

        // Create app component and store it in a static instance
        component = new f1(data, context, network, tracker);

        // Get ad manager
        adManager = (w) component.c.get();
        // Get session manager
        sessionManager = (h1) component.d.get();
        // Get ad loader
        adLoader = (l) component.f.get();
        // Get network monitor
        networkMonitor = (e3) component.g.get();
        // Get memory monitor
        memoryMonitor = (s0) component.h.get();
        // Get hub manager
        hubManager = (p2) component.i.get();
        // Get error tracker
        errorTracker = (k1) component.j.get();

        // Register handler for crashes so we can send back stack trace of crash
        instance.errorTracker.c = java.lang.Thread.getDefaultUncaughtExceptionHandler();
        // Installed after the previous default handler is saved on the tracker, so every crash can
        // be passed on to it.
        java.lang.Thread.setDefaultUncaughtExceptionHandler(AlmeTix::handleUncaughtException);
    }

    /**
     * Get global SDK version
     * @return String version
     */
    public static String getVersion() {
        return "1.7.1";
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable escapes unchanged and callers need
        // no throws clause.
        throw (T) thrown;
    }
}
