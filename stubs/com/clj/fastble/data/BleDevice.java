// Stand-in for FastBle's BleDevice (com.clj.fastble, not served): a scanned Bluetooth device,
// here only a parameter type.
package com.clj.fastble.data;

/**
 * Empty in this stub, unlike FastBle's BleDevice, which wraps the scanned BluetoothDevice with its
 * RSSI and scan record and offers getName, getMac and getRssi.
 */
public class BleDevice {
}
