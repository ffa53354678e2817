/*
 * Mutable holder for a Location, an int type and a label; unset fields stay null or 0.
 */
package app.data;

import android.location.Location;

public class LocationRecord {
    public Location location;
    public int type;
    public String label;

    public LocationRecord() {
    }

    public LocationRecord(int type) {
        this.type = type;
    }
}
