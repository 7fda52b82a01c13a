/*
 * Same layout as Vector3dData, three little-endian doubles at byte offsets 0, 8 and 16, with
 * out-of-range components reading as 0.0.
 */
package app.asset;

public class Vector3dRecord {
    public double valueX;
    public double valueY;
    public double valueZ;

    public Vector3dRecord() {
    }

    public Vector3dRecord(byte[] b) {
        valueX = AssetUtils.readDouble(b);
        valueY = AssetUtils.readDouble(b, 8);
        valueZ = AssetUtils.readDouble(b, 16);
    }
}
