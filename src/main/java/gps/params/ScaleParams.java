/*
 * Offsets and rotation default to zero; scale and volume default to one.
 */
package gps.params;

public class ScaleParams {
    public double offsetX;
    public double offsetY;
    public double offsetZ;
    public double rotation;
    public double scale = 1.;
    public double volume = 1.;
}
