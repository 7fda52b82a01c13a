/*
 * Looks for the blend keyframes around a time: findBlendImage walks every track entry in the flash
 * data and, for each entry whose start-to-end span contains the imu time, finds the first keyframe
 * at or after that time and compares its distance to imu with that of the keyframe before it.
 */
package app.preview.camera;

import com.melsatra.arvbmg.render.filter.BlendImageInfo;

import app.sdk.media.core.render.preview.track.BlendSource;
import app.media.track.model.TrackData;
import app.sdk.media.core.render.preview.camera.config.FlashDataHolder;

import java.util.List;

public class BlendLookup {
    public FlashDataHolder flashData;
    public BlendSource blendSource;

    public BlendImageInfo findBlendImage(double trackerTime, double imu, TrackData.BlendRange range) {
        // The scan runs only when a range is given with both start and end set.
        if (range != null && range.start != null && range.end != null) {
            for (TrackData data : flashData.getFlashDataList()) {
                if (data.startTime <= imu && data.endTime >= imu) {
                    List<TrackData.TimePoint> points = data.keyframes;
                    for (int index = 0; index < points.size(); index++) {
                        TrackData.TimePoint point = points.get(index);
                        if (point.time >= imu) {
                            // If the first keyframe already reaches imu, there is no earlier
                            // keyframe to compare with, so the walk stops.
                            if (index == 0) {
                                break;
                            }
                            index--;
                            double diff1 = Math.abs(points.get(index).time - imu);
                            double diff2 = Math.abs(point.time - imu);
                            // -1 means the earlier keyframe is closer, 0 equally close, 1 the
                            // later; keyframes at 10 and 20 with imu 13 give 3 against 7, so -1.
                            int nsign = diff1 < diff2 ? -1 : diff1 == diff2 ? 0 : 1;
                            break;
                        }
                        if (index == points.size() - 1) {
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }
}
