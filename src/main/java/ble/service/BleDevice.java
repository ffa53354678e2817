/*
 * Value class for scan results whose identity is the address alone.
 */
package ble.service;

/**
 * A gimbal seen by the scan. Devices are equal when their addresses are, so a scan list holds each
 * device once; lists sort the strongest signal first.
 */
public class BleDevice implements Comparable<BleDevice> {
    public String address;
    public String name;
    public int rssi;
    public AppConfig.DeviceState state;
    /** The advertisement carried the gimbal's manufacturer data. */
    public boolean matched;
    public boolean bonded;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleDevice)) return false;
        BleDevice other = (BleDevice) o;
        // Name, rssi and state play no part, so a repeat advertisement with a new rssi equals the
        // stored entry; two null addresses are also equal.
        return address != null ? address.equals(other.address) : other.address == null;
    }

    @Override
    public int hashCode() {
        return address != null ? address.hashCode() : 0;
    }

    @Override
    public int compareTo(BleDevice other) {
        // The arguments are swapped to sort the highest first, so -40 dBm comes before -70 dBm.
        return Integer.compare(other.rssi, rssi);
    }
}
