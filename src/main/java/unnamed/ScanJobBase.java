/*
 * Plain data holder for a scan job. It keeps identity and network fields, derived values (scan ID,
 * timestamp, task name, scan path, station) and two collaborator references, scanner and listener,
 * that subclasses cast to concrete types. Most accessors are plain. getStation never returns null,
 * and setComplete stores false for null. Subclasses implement stop to end whatever work they
 * started.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.scan.base.itf.RecordITF;
import com.ralvotix.core.scan.base.itf.ScanITF;

public abstract class ScanJobBase {
    // 开始扫描
    protected ScanITF scanner;
    // 监听扫描结果
    protected RecordITF<? extends ScanJobBase> listener;


    private String scanName;
    private String fileName;
    private String ipAddress;
    private String wifiBssid;
    private String macAddress;
    private String ssid;
    private String bssid;
    private String location;
    private String sessionTag;
    private String serialPort;
    private String port;
    private String wifiIpAddress;
    private String hostName;
    private String nickname;
    private String protocol;
    private String version;
    private String language;
    private String region;
    private String shortName;
    private String serialNumber;
    private String wifiSsid;

    private String scanId;
    /**
     * The unit is seconds or milliseconds, depending on the product type chosen in
     * ScanJob.applyParameters.
     */
    private long timestamp;

    private StationInfo station;
    private String scanPath;
    /**
     * Boxed, yet null only until setComplete is first called.
     */
    private Boolean complete;
    private String taskName;

    public String getRegion() {
        return region;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getLocation() {
        return location;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getSerialPort() {
        return serialPort;
    }

    public String getPort() {
        return port;
    }

    public String getWifiIpAddress() {
        return wifiIpAddress;
    }

    public String getTaskName() {
        return taskName;
    }

    public Boolean getComplete() {
        return complete;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getScanId() {
        return scanId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getScanName() {
        return scanName;
    }

    public String getScanPath() {
        return scanPath;
    }

    public String getShortName() {
        return shortName;
    }

    public StationInfo getStation() {
        // When unset, each call returns a new empty StationInfo. Changes made to it are not kept,
        // and two calls return different objects.
        return this.station == null ? new StationInfo() : station;
    }

    public String getHostName() {
        return hostName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getVersion() {
        return version;
    }

    public String getLanguage() {
        return language;
    }



    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStation(StationInfo station) {
        this.station = station;
    }

    public void setComplete(Boolean complete) {
        // Null and false both store false, so getComplete can return null only before the first
        // call.
        this.complete = complete != null && complete;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setSerialPort(String serialPort) {
        this.serialPort = serialPort;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setWifiIpAddress(String wifiIpAddress) {
        this.wifiIpAddress = wifiIpAddress;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public abstract void stop();
}
