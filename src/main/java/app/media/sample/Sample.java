/*
 * An abstract base holding raw byte data and float weights, whose ordering returns 1 for every
 * non-null Sample.
 */
package app.media.sample;

public abstract class Sample implements Comparable {
    public byte[] data;
    public float[] weights;

    @Override
    public int compareTo(Object o) {
        Sample cameraParam = (Sample) o;
        if (cameraParam == null) {
            throw new NullPointerException();
        }
        return 1;
    }
}
