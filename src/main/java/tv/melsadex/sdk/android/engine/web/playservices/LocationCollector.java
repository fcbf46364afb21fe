/*
 * Fetches the device's last known location through Google Play services and reports it as a
 * "latitude,longitude" string to a LocationListener. A static cache shared by all instances
 * answers later requests at once when it holds a non-empty value. Missing permission, a null
 * location, an exception, a suspended connection or a failed connection set the cache to the empty
 * string and report false with a reason, so the next request tries again. requestLocation starts
 * an asynchronous connection; the connection callbacks read or give up, report, then release the
 * client.
 */
package tv.melsadex.sdk.android.engine.web.playservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationCollector implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private LocationListener listener;

    /**
     * Built only when a location permission is granted; stays null otherwise, which releaseClient
     * tolerates.
     */
    private GoogleApiClient googleApiClient;

    // Location shared by all instances once it has been gathered
    private static String cachedLocation;

    public LocationCollector(LocationListener listener)
    {
        this.listener = listener;
    }

    void requestLocation(Context context)
    {
        // If location was already gathered then return it
        if (!TextUtils.isEmpty(cachedLocation))
        {
            listener.onLocationResult(true, cachedLocation);
        }
        else
        {
            // Check permission first
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) != PackageManager.PERMISSION_GRANTED &&
                context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
            {
                cachedLocation = "";
                listener.onLocationResult(false, "No permission");
            }
            else
            {
                // This instance is registered for both success and failure, so the result arrives
                // later in one of the callbacks below.
                googleApiClient = new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

                googleApiClient.connect();
            }
        }
    }

    private void releaseClient()
    {
        if (googleApiClient != null)
        {
            // Unregistering before disconnecting stops this instance receiving further callbacks
            // from the client.
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        try
        {
            // The last known location can be null when the device has no stored fix.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null)
            {
                // For example latitude 45.5 and longitude 9.2 become "45.5,9.2".
                cachedLocation = location.getLatitude() + "," + location.getLongitude();

                listener.onLocationResult(true, cachedLocation);
            }
            else
            {
                cachedLocation = "";
                listener.onLocationResult(false, "Null location");
            }
        }
        catch (Throwable t)
        {
            cachedLocation = "";
            listener.onLocationResult(false, "Exception " + t.toString());
        }

        // Runs after both branches and the catch, so the client is released once the result is
        // reported.
        releaseClient();
    }

    @Override
    public void onConnectionSuspended(int i) {
        cachedLocation = "";
        listener.onLocationResult(false, "Connection suspended");
        releaseClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        cachedLocation = "";
        listener.onLocationResult(false, "Connection failed");
        releaseClient();
    }
}
