// Stand-in for the Didomi consent SDK: not served on Maven Central;
// becomes ready on initialize and runs the onReady callbacks; it has no consent notice UI and no
// remote consent store, so no consent is collected or given (every status set is empty).
package io.didomi.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final UserStatus userStatus = new UserStatus();
    private volatile boolean ready;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /**
     * Ready at once and both arguments ignored in this stub; the Didomi SDK turns ready only after
     * loading its configuration.
     */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        final List<DidomiCallable> pending;
        synchronized (readyCallbacks) {
            ready = true;
            pending = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
        }
        for (DidomiCallable callable : pending) {
            post(callable);
        }
    }

    public void onReady(DidomiCallable callable) {
        synchronized (readyCallbacks) {
            if (!ready) {
                readyCallbacks.add(callable);
                return;
            }
        }
        post(callable);
    }

    private void post(final DidomiCallable callable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always false here, unlike the Didomi SDK, which gives true while consent is still needed.
     */
    public boolean shouldConsentBeCollected() {
        return false;
    }

    public boolean shouldUserStatusBeCollected() {
        return false;
    }

    public void setupUI(FragmentActivity activity) {
    }

    public void showPreferences(FragmentActivity activity) {
    }

    public void forceShowNotice(FragmentActivity activity) {
    }

    /**
     * Listeners are kept but never called in this stub, unlike the Didomi SDK, which sends them
     * consent events.
     */
    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public Set<String> getRequiredPurposeIds() {
        return Collections.emptySet();
    }

    public String getJavaScriptForWebView() {
        return "";
    }

    public Boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) {
        return Boolean.FALSE;
    }
}
