/*
 * A mutable bag of per-item media properties, from path and dimensions to capture, filter and
 * stabilization details, with every field public and starting as null. Boxed types let a null mark
 * a value that has not been filled in yet, as distinct from zero or false. Code reads and writes
 * the fields directly; nothing here checks that they agree with each other.
 */
package app.media.info;

import app.media.sdk.core.model.lut.LutFilter;
import app.media.sample.Sample;

public class ImageInfo {

    public String workId = null;
    public String path = null;
    public String fileName = null;
    public Integer width = null;
    public Integer height = null;
    public Integer frameRate = null;
    public Integer bitrate = null;
    public Integer rotation = null;
    public Integer duration = null;
    public Boolean isPhoto = null;
    public Boolean isLocal = null;
    public String thumbnailUrl = null;
    public LutFilter exportParams = null;
    public Sample cameraParams = null;
    public Float scale = null;
    public Integer offset = null;
    public Double gyroTime = null;
    public Long creationTime = null;
    public Boolean hasGyro = null;
    public Integer quality = null;
    public Integer orientation = null;
    public String colorSpace = null;
    public Boolean isStabilized = null;
    public Integer exposure = null;
    public Double aspectRatio = null;
    public int[] sizes = null;
}
