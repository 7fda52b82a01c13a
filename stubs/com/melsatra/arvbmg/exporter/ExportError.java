// Stand-in for the native BMG exporter's ExportError: the error an export ends with, as the engine
// reports it (a domain and a description).
package com.melsatra.arvbmg.exporter;

public class ExportError {

    private final String domain;
    private final String desc;

    public ExportError(String domain, String desc) {
        this.domain = domain;
        this.desc = desc;
    }

    public String getDomain() {
        return domain;
    }

    public String getDesc() {
        return desc;
    }
}
