/*
 * Holds one snapshot of a scanner's reported condition as four nested beans: a self link, battery,
 * SD card and temperature, each reached through plain getters and setters. Nothing is validated or
 * derived, and each bean stays null until its setter runs. toString concatenates each nested
 * bean's own toString, so the whole snapshot prints on one line.
 */
package com.ralvotix.core.db.entity.doi;

public class DTO_FaroScannerState {
    private LinksBean _links;
    private BatteryBean battery;
    private SdCardBean sdCard;
    private TemperatureBean temperature;

    public BatteryBean getBattery() {
        return battery;
    }

    public SdCardBean getSdCard() {
        return sdCard;
    }

    public TemperatureBean getTemperature() {
        return temperature;
    }

    public LinksBean get_links() {
        return _links;
    }

    public void setBattery(BatteryBean battery) {
        this.battery = battery;
    }

    public void setSdCard(SdCardBean sdCard) {
        this.sdCard = sdCard;
    }

    public void setTemperature(TemperatureBean temperature) {
        this.temperature = temperature;
    }

    public void set_links(LinksBean _links) {
        this._links = _links;
    }

    @Override
    public String toString() {
        // A null bean prints as the word null rather than throwing, because string concatenation
        // turns null references into that text; the same holds for null status strings in the
        // nested beans.
        return "DTO_FaroScannerState{" +
                "_links=" + _links +
                ", battery=" + battery +
                ", sdCard=" + sdCard +
                ", temperature=" + temperature +
                '}';
    }

    /**
     * Carries only a status string; no numeric temperature is kept.
     */
    public static class TemperatureBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "TemperatureBean{" +
                    "status='" + status + '\'' +
                    '}';
        }
    }

    public static class SdCardBean {
        /**
         * capacity and freeSpace are long, so values above 2147483647, the int maximum, fit
         * without overflow; nothing here requires freeSpace to be at most capacity.
         */
        private long capacity;
        private long freeSpace;
        /**
         * The three flags default to false until set, so an unfilled bean reads as unmounted, not
         * ready and not write-protected.
         */
        private boolean mounted;
        private boolean ready;
        private String status;
        private boolean writeProtected;

        public long getCapacity() {
            return capacity;
        }

        public long getFreeSpace() {
            return freeSpace;
        }

        public String getStatus() {
            return status;
        }

        public boolean isMounted() {
            return mounted;
        }

        public boolean isReady() {
            return ready;
        }

        public boolean isWriteProtected() {
            return writeProtected;
        }

        public void setCapacity(long capacity) {
            this.capacity = capacity;
        }

        public void setFreeSpace(long freeSpace) {
            this.freeSpace = freeSpace;
        }

        public void setMounted(boolean mounted) {
            this.mounted = mounted;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWriteProtected(boolean writeProtected) {
            this.writeProtected = writeProtected;
        }

        @Override
        public String toString() {
            return "SdCardBean{" +
                    "capacity=" + capacity +
                    ", freeSpace=" + freeSpace +
                    ", mounted=" + mounted +
                    ", ready=" + ready +
                    ", status='" + status + '\'' +
                    ", writeProtected=" + writeProtected +
                    '}';
        }
    }

    public static class BatteryBean {
        /**
         * chargeLevel defaults to 0 and charging to false; the code puts no range on chargeLevel.
         */
        private int chargeLevel;
        private boolean charging;
        private String status;

        public int getChargeLevel() {
            return chargeLevel;
        }

        public String getStatus() {
            return status;
        }

        public boolean isCharging() {
            return charging;
        }

        public void setChargeLevel(int chargeLevel) {
            this.chargeLevel = chargeLevel;
        }

        public void setCharging(boolean charging) {
            this.charging = charging;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "BatteryBean{" +
                    "chargeLevel=" + chargeLevel +
                    ", charging=" + charging +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * Wraps the self link one level deep, and self is its only member.
     */
    public static class LinksBean {
        private SelfBean self;

        public SelfBean getSelf() {
            return self;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
        }

        @Override
        public String toString() {
            return "LinksBean{" +
                    "self=" + self +
                    '}';
        }

        /**
         * SelfBean has no toString, so LinksBean.toString prints it as Object's default class name
         * and hash code rather than the href.
         */
        public static class SelfBean {
            private String href;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }
    }
}
