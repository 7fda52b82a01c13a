/*
 * Plain holder for a camera's serial, type and firmware version, with a toString that prints all
 * three, showing null for unset fields.
 */
package app.camera.sync.info;

public class CameraInfo {
    public String serial;
    public String cameraType;
    public String fwVersion;

    @Override
    public String toString() {
        return "{" +
                "serial = " + serial +
                ", cameraType = " + cameraType +
                ", fwVersion = " + fwVersion +
                '}';
    }
}
