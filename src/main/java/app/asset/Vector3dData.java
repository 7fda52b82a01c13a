/*
 * Decodes three little-endian doubles from bytes 0, 8 and 16; a component whose eight bytes run
 * past the end of the array reads as 0.0.
 */
package app.asset;

public class Vector3dData {
    public double valueX;
    public double valueY;
    public double valueZ;

    public Vector3dData() {
    }

    public Vector3dData(byte[] b) {
        valueX = AssetUtils.readDouble(b);
        valueY = AssetUtils.readDouble(b, Double.BYTES);
        valueZ = AssetUtils.readDouble(b, 2 * Double.BYTES);
    }
}
