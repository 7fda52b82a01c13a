/*
 * Read-only reply holder: battery and temperature reuse the nested beans of DTO_FaroScannerState,
 * and only the SSD section has its own type here, exposing just its free space; a section that was
 * never set makes its getter return null.
 */
package com.ralvotix.core.db.entity.doi;

/**
 * Holds a P350 scanner state reply: like DTO_FaroScannerState, with an SSD in place of the SD card.
 */
public class DTO_FaroScannerStateP350 {
    private DTO_FaroScannerState.BatteryBean battery;
    private SsdBean ssd;
    private DTO_FaroScannerState.TemperatureBean temperature;

    public DTO_FaroScannerState.BatteryBean getBattery() {
        return battery;
    }

    public SsdBean getSsd() {
        return ssd;
    }

    public DTO_FaroScannerState.TemperatureBean getTemperature() {
        return temperature;
    }

    public static class SsdBean {
        private long freeSpace;

        public long getFreeSpace() {
            return freeSpace;
        }
    }
}
