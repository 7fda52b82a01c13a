/*
 * Describes a scanner's identity as returned in JSON: apiVersion, firmware version, model, name,
 * serial number, license names and link objects. Gson fills it by reflection. @SerializedName maps
 * the hyphenated keys firmware-version and serial-number onto legal Java field names, while the
 * other fields use their own names as keys under Gson's default naming.
 */
package com.ralvotix.core.db.entity.doi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class V_FaroScannerInfo {

    private String apiVersion;
    @SerializedName("firmware-version")
    private String firmwareversion;
    /**
     * licenses stays null, not empty, when the key is missing, since Gson leaves absent fields at
     * their defaults.
     */
    private List<String> licenses;
    private String model;
    private String name;
    @SerializedName("serial-number")
    private String serialnumber;
    /**
     * The leading underscore lets the field match a _links key without an annotation.
     */
    private LinksDTO _links;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public List<String> getLicenses() {
        return licenses;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public LinksDTO get_links() {
        return _links;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public void setLicenses(List<String> licenses) {
        this.licenses = licenses;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public void set_links(LinksDTO _links) {
        this._links = _links;
    }

    public static class LinksDTO {
        /**
         * related is a single object here, but the P350 class declares it as a list. A reply whose
         * related is a JSON array therefore makes Gson fail when parsed into this class.
         */
        private RelatedDTO related;
        private SelfDTO self;

        public RelatedDTO getRelated() {
            return related;
        }

        public SelfDTO getSelf() {
            return self;
        }

        public void setRelated(RelatedDTO related) {
            this.related = related;
        }

        public void setSelf(SelfDTO self) {
            this.self = self;
        }

        public static class SelfDTO {
            private String href;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }

        public static class RelatedDTO {
            private String href;
            private String name;

            public String getHref() {
                return href;
            }

            public String getName() {
                return name;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
