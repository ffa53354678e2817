/*
 * Static helpers that ask the system LocationManager whether location is switched on and what the
 * freshest cached fix is.
 */
package core.device.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location through the framework's LocationManager.
 */
public class LocationHelper {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on. Other providers aren't counted.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The newest last-known fix of any provider, or null when there is none or the location
     * permission is missing.
     */
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked. Their cached fixes are compared by timestamp, and on
        // equal times the fix found first is kept.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // The first provider that refuses for lack of permission ends the search with
                // null, even if an earlier provider had given a fix.
                return null;
            }
        }
        return best;
    }
}
