/*
 * Asks the platform location manager for one location update and hands it to the caller's callback
 * as float latitude and longitude. requestSingleUpdate picks GPS when that provider is enabled and
 * the network provider otherwise, then registers an anonymous listener. Of that listener's
 * methods, only onLocationChanged does anything: it wraps the location in GPSCoordinates and calls
 * onNewLocationAvailable.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * One location fix from the location manager: GPS when it is on, the network provider otherwise.
 * Callers hold the location permission before asking.
 */
public class SingleShotLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    public static class GPSCoordinates {
        public float latitude;
        public float longitude;

        /**
         * Narrowing to float keeps about seven significant digits, so a longitude such as -73.99
         * comes back a few millionths of a degree off, not exact.
         */
        GPSCoordinates(double latitude, double longitude) {
            this.latitude = (float) latitude;
            this.longitude = (float) longitude;
        }
    }

    public static void requestSingleUpdate(Context context, final LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onNewLocationAvailable(new GPSCoordinates(location.getLatitude(), location.getLongitude()));
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }
        }, null);
    }
}
