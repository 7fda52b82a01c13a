/*
 * Describes a scanner's identity and firmware detail as parsed from JSON by Gson. Beyond the
 * plainer info class it adds microcontroller versions, a scan count and scanopdrevision.
 * @SerializedName binds each hyphenated key, such as number-of-scans, to a Java field, and the
 * nested beans mirror the nested JSON objects. Values are stored as parsed, with no checks and no
 * derived fields.
 */
package com.ralvotix.core.db.entity.doi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class V_FaroScannerInfoP350 {

    private String apiVersion;
    @SerializedName("firmware-version")
    private String firmwareversion;
    /**
     * Held as an object, so the micro-controller-version key must carry a JSON object of component
     * versions; a bare string there makes Gson throw.
     */
    @SerializedName("micro-controller-version")
    private MicrocontrollerversionBean microcontrollerversion;
    private String model;
    private String name;
    /**
     * Defaults to 0 when number-of-scans is absent, so a missing count and a real count of zero
     * look the same. A JSON value beyond 2147483647, or one with a fraction such as 1.5, fails to
     * parse into this int.
     */
    @SerializedName("number-of-scans")
    private int numberofscans;
    @SerializedName("scanopd-revision")
    private String scanopdrevision;
    @SerializedName("serial-number")
    private String serialnumber;
    private LinksBean _links;
    /**
     * licenses is declared last, but field order has no effect on Gson, which matches by key.
     */
    private List<String> licenses;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public MicrocontrollerversionBean getMicrocontrollerversion() {
        return microcontrollerversion;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getNumberofscans() {
        return numberofscans;
    }

    public String getScanopdrevision() {
        return scanopdrevision;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public LinksBean get_links() {
        return _links;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public void setMicrocontrollerversion(MicrocontrollerversionBean microcontrollerversion) {
        this.microcontrollerversion = microcontrollerversion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberofscans(int numberofscans) {
        this.numberofscans = numberofscans;
    }

    public void setScanopdrevision(String scanopdrevision) {
        this.scanopdrevision = scanopdrevision;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public void set_links(LinksBean _links) {
        this._links = _links;
    }

    public List<String> getLicenses() {
        return licenses;
    }

    public void setLicenses(List<String> licenses) {
        this.licenses = licenses;
    }

    /**
     * Every component version is a String. mirror-axis and pan-axis need annotations because
     * hyphens are not legal in Java names, while cooling, fpga, nfc and psu match their keys
     * directly.
     */
    public static class MicrocontrollerversionBean {
        private String cooling;
        private String fpga;
        @SerializedName("mirror-axis")
        private String mirroraxis;
        private String nfc;
        @SerializedName("pan-axis")
        private String panaxis;
        private String psu;

        public String getCooling() {
            return cooling;
        }

        public String getFpga() {
            return fpga;
        }

        public String getMirroraxis() {
            return mirroraxis;
        }

        public String getNfc() {
            return nfc;
        }

        public String getPanaxis() {
            return panaxis;
        }

        public String getPsu() {
            return psu;
        }

        public void setCooling(String cooling) {
            this.cooling = cooling;
        }

        public void setFpga(String fpga) {
            this.fpga = fpga;
        }

        public void setMirroraxis(String mirroraxis) {
            this.mirroraxis = mirroraxis;
        }

        public void setNfc(String nfc) {
            this.nfc = nfc;
        }

        public void setPanaxis(String panaxis) {
            this.panaxis = panaxis;
        }

        public void setPsu(String psu) {
            this.psu = psu;
        }
    }

    public static class LinksBean {
        private SelfBean self;
        /**
         * related is a list here, unlike the single object in the plainer info class. Each entry
         * pairs a name with an href, and an absent key leaves the list null.
         */
        private List<RelatedBean> related;

        public SelfBean getSelf() {
            return self;
        }

        public List<RelatedBean> getRelated() {
            return related;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
        }

        public void setRelated(List<RelatedBean> related) {
            this.related = related;
        }

        /**
         * Holds only the href of the resource itself.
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

        public static class RelatedBean {
            private String name;
            private String href;

            public String getName() {
                return name;
            }

            public String getHref() {
                return href;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }
    }
}
