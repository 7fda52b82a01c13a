/*
 * Plain holder for a crop rectangle's position and size over a time span.
 */
package app.media.track.model;

public class CropRect {

    public double startTime;
    public double endTime;

    public float x;
    public float y;
    public float width;
    public float height;

}
