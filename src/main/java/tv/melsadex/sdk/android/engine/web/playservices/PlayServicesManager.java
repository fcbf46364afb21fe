/*
 * Collects the advertising id and the device location once per process into public static fields
 * for other code to read. loadAdvertisingInfo starts an AdvertisingInfoTask when no id is stored
 * yet, or replays the stored id to the listener at once. It then blanks the location or, if none
 * is stored, asks a LocationCollector for it. The results arrive in onAdvertisingInfoReceived and
 * onLocationResult, which write the static fields; a failed location lookup leaves the empty
 * string.
 */
package tv.melsadex.sdk.android.engine.web.playservices;

import android.content.Context;
import android.text.TextUtils;

import tv.melsadex.logger.ConsoleLog;

public class PlayServicesManager implements AdvertisingInfoTask.Listener, LocationListener {

    public static String advertisingId;
    /**
     * Stays false until the task reports a value.
     */
    public static Boolean advertisingIdLimited = false;
    public static String location;

    private OnAdvertisingIdAvailableListener adIdListener;
    private Context context;

    public PlayServicesManager(Context c) {
        // Keeps the application context, which outlives any activity passed in; a null argument
        // leaves context null.
        if (c != null) context = c.getApplicationContext();
    }

    public void setAdIdListener(OnAdvertisingIdAvailableListener listener) {
        adIdListener = listener;
    }

    /**
     * adIdListener is read when the task result arrives, or immediately when an id is already
     * stored.
     */
    public void loadAdvertisingInfo(boolean skipLocation) {
        // Only do it if it wasn't done before
        if (advertisingId == null) {
            AdvertisingInfoTask advertisingInfoTask = new AdvertisingInfoTask(this);
            advertisingInfoTask.execute(context);
        } else {
            if (adIdListener != null) {
                adIdListener.onAdvertisingIdAvailable(advertisingId, advertisingIdLimited);
            }
        }

        if (skipLocation)
        {
            // Skipping also clears any location stored by an earlier call.
            location = "";
        }
        else
        {
            // Only do it if it wasn't done before
            if (TextUtils.isEmpty(location)) {
                requestLocation(context);
            }
        }
    }

    private void requestLocation(Context context)
    {
        // Play services may be missing from the app at runtime
        try {

            LocationCollector locationCollector = new LocationCollector(this);
            locationCollector.requestLocation(context);
        }
        catch (NoClassDefFoundError e)
        {
            onLocationResult(false, "No play services");
        }
    }

    @Override
    public void onLocationResult(boolean success, String result) {
        if (success) {
            PlayServicesManager.location = result;
            ConsoleLog.i("PlayServicesManager", "Location received : " + PlayServicesManager.location);
        } else {
            ConsoleLog.d("PlayServicesManager", "Fail to retrieve location");
            // The empty string lets the next loadAdvertisingInfo call retry the lookup.
            PlayServicesManager.location = "";
        }
    }

    @Override
    public void onAdvertisingInfoReceived(String adId, boolean limited) {
        PlayServicesManager.advertisingId = adId;
        PlayServicesManager.advertisingIdLimited = limited;
        if (adIdListener != null) {
            adIdListener.onAdvertisingIdAvailable(adId, limited);
        }
    }

    public interface OnAdvertisingIdAvailableListener {
        void onAdvertisingIdAvailable(String adId, boolean isLimited);
    }

}
