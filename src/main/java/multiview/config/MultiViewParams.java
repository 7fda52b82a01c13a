/*
 * Contract for multi-view editing settings: file type, screen ratio, speed factor, sub-camera
 * facing, and lists of track sets, records and record callbacks. Nested Crop and Keyframe are
 * mutable value holders compared field by field. RecordBuilder turns a ratio and a track set into
 * keyframe segments, transitions and track clips, either creating or updating them.
 */
package multiview.config;

import com.melsatra.insta360.basemedia.model.FileType;
import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackSet;

import java.util.List;
import java.util.Objects;

public interface MultiViewParams {

    class Crop {
        public float scaleX = 1.0f;
        public float offsetX = 0.0f;
        public float offsetY = 0.0f;
        public float scaleY = 1.0f;
        public int index = -1;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Crop.class != o.getClass()) return false;
            Crop crop = (Crop) o;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // the == operator.
            return Float.compare(crop.offsetX, offsetX) == 0 &&
                    Float.compare(crop.offsetY, offsetY) == 0 &&
                    Float.compare(crop.scaleX, scaleX) == 0 &&
                    Float.compare(crop.scaleY, scaleY) == 0 &&
                    Integer.compare(crop.index, index) == 0;
        }
    }

    class Keyframe {
        public Crop start;
        public Crop end;
        public long timestamp;
        public float speed;
        public int count;
        public boolean enabled;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Keyframe.class != o.getClass()) return false;
            Keyframe keyframe = (Keyframe) o;
            // Objects.equals lets start or end be null on both sides; non-null crops match through
            // Crop.equals.
            return count == keyframe.count && !enabled == !keyframe.enabled &&
                    Objects.equals(end, keyframe.end) &&
                    Objects.equals(start, keyframe.start) &&
                    Objects.equals(Float.valueOf(0.0f), Float.valueOf(0.0f));
        }
    }

    /**
     * Each method except getIdenticalKey takes a ratio array and a track set; create and update
     * variants pair up for records and segments.
     */
    interface RecordBuilder {
        List<Keyframe> createSegments(int[] ratio, TrackSet trackSet);

        TrackClip createRecord(TrackClip trackClip, int[] ratio, TrackSet trackSet);

        /**
         * Uses the spline Keyframe type from the camera path package, not the nested Keyframe
         * declared above.
         */
        app.camera.path.spline.Keyframe createTransition(int[] ratio, TrackSet trackSet, app.camera.path.spline.Keyframe keyframe);

        String getIdenticalKey();

        TrackClip updateRecord(TrackClip trackClip, int[] ratio, TrackSet trackSet);

        app.camera.path.spline.Keyframe updateSegments(int[] ratio, TrackSet trackSet);
    }

    FileType getFileType();

    List<TrackSet> getMultiViewClipList();

    RecordBuilder getMultiViewConfig();

    List<SimpleTrack> getRecordCallbackList();

    List<TrackClip> getRecordList();

    int[] getScreenRatio();

    double getSpeedFactor();

    int getSubCameraFacing();

    void setMultiViewClipList(List<TrackSet> list);

    void setRecordCallbackList(List<SimpleTrack> list);

    void setRecordList(List<TrackClip> list);

    void setScreenRatio(int[] ratio);
}
