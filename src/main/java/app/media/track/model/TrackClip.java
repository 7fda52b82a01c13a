/*
 * Represents one keyframed path clip: an ordered keyframe list, an easing curve and flags such as
 * visibility, selection, looping and group. Its start and end times come from the first and last
 * keyframes, and clips sort by the midpoint of that span. The easing sits in a transient field
 * that is paired with its name in typeName. setEasing keeps the two in step, and ensureNode
 * rebuilds the curve from the name whenever the field is null; clone, equals and hashCode each
 * call it first.
 */
package app.media.track.model;

import interpolator.InterpolatorType;
import interpolator.Interpolator;
import interpolator.LinearInterpolator;
import interpolator.QuarticInInterpolator;
import interpolator.QuarticInOutInterpolator;
import interpolator.QuarticOutInterpolator;
import interpolator.SlipInSlipOutInterpolator;
import app.camera.path.spline.Keyframe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 追踪
 */
public class TrackClip implements TrackNode, Comparable, Cloneable {

    /**
     * Written by setPosition; this is separate from trackIndex, which setIndex writes.
     */
    public int index;

    /**
     * 类型
     */
    public TrackType type;

    /**
     * Kept by reference, so a clone shares this array; equals and hashCode use its contents.
     */
    public int[] indices;
    /**
     * 名称
     */
    public String name;
    /**
     * 关键帧
     */
    public List<Keyframe> nodes;
    /**
     * 补间类型
     */
    public String typeName;
    /**
     * 补间曲线
     */
    public transient Interpolator easing;

    public boolean enabledFlag = true;
    /**
     * 能见度
     */
    public boolean visible = true;

    /**
     * The constructor does not set this field, so clone copies it afterwards; equals checks it,
     * but hashCode leaves it out, as it does groupId and loop.
     */
    public boolean selected = true;
    /**
     * 路径所属分组
     */
    public int groupId = -1;
    /**
     * 是否循环播放
     */
    public boolean loop = true;

    public int trackIndex = 0;

    /**
     * The constructor always resets speed and offset to 0, so clone must copy them after
     * construction.
     */
    public float speed = 0.0F;
    public float offset = 0.0F;


    /**
     * Lazily returns the easing curve and caches it. Because the field is transient, serialization
     * can leave only typeName behind, and this rebuilds the curve from it. Types past the five
     * listed fall back to linear.
     */
    public Interpolator ensureNode() {
        if (this.easing == null) {
            // restores the interpolator from the ordinal of the type parsed from typeName
            switch (InterpolatorType.parse(typeName).ordinal()) {
                case 0:
                    this.easing = new LinearInterpolator();
                    break;
                case 1:
                    this.easing = new QuarticInInterpolator();
                    break;
                case 2:
                    this.easing = new QuarticOutInterpolator();
                    break;
                case 3:
                    this.easing = new QuarticInOutInterpolator();
                    break;
                case 4:
                    this.easing = new SlipInSlipOutInterpolator();
                    break;
                default:
                    this.easing = new LinearInterpolator();
                    break;
            }
        }
        return easing;
    }

    /**
     * Sends each argument through its setter: index goes through setPosition and trackIndex
     * through setIndex. A null easing becomes linear, and the nodes list is kept as given rather
     * than copied.
     */
    public TrackClip(int index, TrackType type, int[] indices, String name, List<Keyframe> nodes, Interpolator easing, boolean enabledFlag, boolean visible, int trackIndex) {
        this.setPosition(index);
        this.setType(type);
        this.setIndices(indices);
        this.setName(name);
        this.setNodes(nodes);
        this.setEasing(easing);
        this.setEnabled(enabledFlag);
        this.setVisible(visible);
        this.setIndex(trackIndex);
        this.setSpeed(0.0f);
        this.setOffset(0.0f);
    }

    /**
     * Time of the first keyframe, or -1 when the list is empty; nodes itself must not be null.
     */
    @Override
    public double getStartTime() {
        Keyframe node = this.getFirstPoint();
        if (node != null) {
            return node.getTime();
        }
        return -1;
    }

    public Keyframe getLastPoint() {
        if (this.nodes.size() > 0) {
            return this.nodes.get(this.nodes.size() - 1);
        }
        return null;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setIndex(int index) {
        this.trackIndex = index;
    }

    /**
     * Sets typeName from the interpolator's own name so that ensureNode can later rebuild the same
     * kind of curve.
     */
    public void setEasing(Interpolator instance) {

        if (instance == null) {
            instance = new LinearInterpolator();
        }

        this.easing = instance;
        this.typeName = instance.getName();

    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TrackType type) {
        this.type = type;
    }

    public void setNodes(List<Keyframe> nodes) {
        this.nodes = nodes;
    }

    public void setEnabled(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setPosition(int position) {
        this.index = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Keyframe getFirstPoint() {
        if (this.nodes.size() > 0) {
            return this.nodes.get(0);
        }
        return null;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    /**
     * Time of the last keyframe, or -1 when empty, so an empty clip spans -1 to -1.
     */
    public double getEndTime() {

        Keyframe node = this.getLastPoint();

        if (node != null) {
            return node.getTime();
        }

        return -1;

    }


    public TrackType getType() {
        return this.type;
    }


    /**
     * Clones each keyframe while iterating over a snapshot of the list, so edits to the copy's
     * keyframes stay separate; the indices array and the easing object are shared.
     */
    @Override
    public TrackClip clone() {

        List<Keyframe> clone = new ArrayList<>();
        for (Keyframe nodeClip : new ArrayList<>(nodes)) {
            clone.add(nodeClip.clone());
        }

        // A null easing at this point would make the constructor store a linear curve and
        // overwrite typeName.
        Interpolator easing = ensureNode();
        TrackClip trackClip = new TrackClip(index, type, indices, name, clone, easing, enabledFlag, visible, trackIndex);
        trackClip.selected = this.selected;
        trackClip.groupId = this.groupId;
        trackClip.loop = this.loop;
        trackClip.speed = this.speed;
        trackClip.offset = this.offset;

        return trackClip;
    }


    /**
     * Calls ensureNode on both clips first, which can set their easing fields, so a clip that has
     * lost its easing compares on the rebuilt curve. Keyframes compare element by element through
     * deepEquals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && TrackClip.class == obj.getClass()) {
            TrackClip clip = (TrackClip) obj;

            this.ensureNode();
            clip.ensureNode();

            if (this.index != clip.index) {
                return false;
            } else if (this.type != clip.type) {
                return false;
            } else if (!Arrays.equals(this.indices, (clip).indices)) {
                return false;
            } else if (!Objects.equals(this.name, (clip).name)) {
                return false;
            } else if (!Arrays.deepEquals(this.nodes.toArray(), (clip).nodes.toArray())) {
                return false;
            } else if (!Objects.equals(this.typeName, (clip).typeName)) {
                return false;
            } else if (!Objects.equals(this.easing, (clip).easing)) {
                return false;
            } else if (this.enabledFlag != (clip).enabledFlag) {
                return false;
            } else if (this.selected != (clip).selected) {
                return false;
            } else if (this.groupId != (clip).groupId) {
                return false;
            } else if (this.visible != (clip).visible) {
                return false;
            } else if (this.loop != (clip).loop) {
                return false;
            } else if (this.trackIndex != (clip).trackIndex) {
                return false;
            } else if (this.speed != (clip).speed) {
                return false;
            } else {
                return this.offset != (clip).offset ? false : true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        // Hashes the contents of the indices array, as equals compares them.
        Interpolator easing = this.ensureNode();

        // Hashes only fields that equals also checks, leaving out selected, groupId and loop.
        return Objects.hash(index, type, Arrays.hashCode(indices), name, nodes, typeName, easing, enabledFlag, visible, trackIndex, speed, offset);

    }


    /**
     * A clip with keyframes at 2 and 6 has midpoint 4, so it sorts after one spanning 3 to 4
     * (midpoint 3.5). A null argument returns 0, and a non-TrackClip argument fails at the cast.
     */
    @Override
    public int compareTo(Object o) {

        TrackClip trackClip = (TrackClip) o;

        if (trackClip == null) {
            return 0;
        }

        // Orders by the midpoint of the time span.
        return Double.compare((getStartTime() + getEndTime()) / 2, (trackClip.getStartTime() + trackClip.getEndTime()) / 2);
    }
}
