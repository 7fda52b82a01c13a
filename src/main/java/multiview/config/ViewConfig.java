/*
 * Contract for how a file is displayed: file type, default yaw and pitch, rotation angles,
 * half-sphere bullet-time flag and a view constraint with its ratio.
 */
package multiview.config;

import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

public interface ViewConfig {
    FileType getFileType();

    float[] getDefaultYawPitch();

    void setDefaultYawPitch(float[] yawPitch);

    /**
     * General angle; the content and thumbnail rotations below each have their own enabled flag.
     */
    int getRotateDegree();

    boolean isHalfSphereBulletTime();

    int[] getConstraintRatio();

    Constraint getConstraint();

    /**
     * @return true:需要旋转内容画面
     */
    boolean isRotateContentEnabled();

    /**
     * @return 内容的旋转角
     */
    int getRotateDegreeContent();

    /**
     * @return true:需要旋转缩略图
     */
    boolean isRotateThumbnailEnabled();

    /**
     * @return 缩略图的旋转角
     */
    int getRotateDegreeThumbnail();
}
