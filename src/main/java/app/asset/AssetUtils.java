/*
 * Static helpers for the asset layer. They cover five areas: factories for path-locked image and
 * video assets in a shared cache directory, little-endian conversion between byte arrays and
 * numbers, a case-insensitive extension test, and camera keyframes built from JOML quaternions and
 * interpolated along a time-sorted list. The rest are checks on clip render info, wrappers that
 * report a caught exception by rethrowing it on a separate thread, and helpers for filter arrays.
 */
package app.asset;

import app.camera.path.spline.Keyframe;
import app.preview.sync.JniCallable;

import android.util.Log;
import android.util.TypedValue;
import android.view.animation.Interpolator;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.util.Arrays;
import java.util.List;

public class AssetUtils {
    /**
     * Each call builds a new instance; instances created for the same path string share one lock
     * through CachedImageAsset.lockFor.
     */
    public static ImageAsset newImageAsset(String path) {
        return new CachedImageAsset(path, assetCacheDir());
    }

    /**
     * Same as newImageAsset, but the lock comes from CachedVideoAsset's own lock map.
     */
    public static VideoAsset newVideoAsset(String path) {
        return new CachedVideoAsset(path, assetCacheDir());
    }

    /**
     * Produces the throwable's toString, then one line per stack frame indented by four spaces,
     * then "cause: " followed by the cause formatted the same way, recursing down the whole cause
     * chain.
     */
    public static String throwableToString(Throwable throwable) {
        StringBuilder message = new StringBuilder();
        message.append(throwable.toString()).append("\n");
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            message.append("    ").append(stackTraceElement.toString()).append("\n");
        }
        if (throwable.getCause() != null) {
            message.append("cause: ").append(throwableToString(throwable.getCause()));
        }
        return message.toString();
    }

    /**
     * Matches ".insv", ".lrv" or ".mp4" in any letter case, so "CLIP.MP4" is true; a null path
     * reaches the null branch of endsWithIgnoreCase and gives false.
     */
    public static boolean isVideoFile(String path) {
        if (endsWithIgnoreCase(path, ".insv") || endsWithIgnoreCase(path, ".lrv")) {
            return true;
        } else {
            return endsWithIgnoreCase(path, ".mp4");
        }
    }

    /**
     * Two nulls count as a match and a single null as no match, through the reference comparison
     * at the end. Two Strings use regionMatches with ignoreCase; other CharSequences are compared
     * character by character. Example: "a.Mp4" with ".mp4" gives strOffset 1 and compares the last
     * four characters.
     */
    public static boolean endsWithIgnoreCase(CharSequence str, CharSequence suffix) {
        if (str != null && suffix != null) {
            if (suffix.length() > str.length()) {
                return false;
            } else {
                int strOffset = str.length() - suffix.length();
                int suffixOffset = suffix.length();
                if (str instanceof String && suffix instanceof String) {
                    return ((String) str).regionMatches(true, strOffset, (String) suffix, 0, suffixOffset);
                } else {
                    // After the length check above, length always equals the suffix length, so the
                    // guard that follows passes for every input that reaches it.
                    int length = str.length() - strOffset;
                    int length2 = suffix.length();
                    if (strOffset >= 0 && suffixOffset >= 0 && length >= suffixOffset && length2 >= suffixOffset) {
                        // suffixOffset counts down from the suffix length to zero while both read
                        // positions advance.
                        for (int index = 0; suffixOffset > 0; --suffixOffset) {
                            char c1 = str.charAt(strOffset++);
                            char c2 = suffix.charAt(index++);
                            // Characters match if they are equal, equal in upper case, or equal in
                            // lower case, the same rule String.regionMatches uses when ignoring
                            // case.
                            if (c1 != c2
                                    && Character.toUpperCase(c1) != Character.toUpperCase(c2)
                                    && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return str == suffix;
        }
    }

    /**
     * Reads four bytes starting at index 0.
     */
    public static int readInt(byte[] b) {
        return readInt(b, 0);
    }

    /**
     * Little-endian: the byte at begin is least significant, so {0x01,0x02,0x03,0x04} gives
     * 0x04030201. A null array or one shorter than begin+4 yields 0, which looks the same as a
     * stored zero.
     */
    public static int readInt(byte[] b, int begin) {
        if (b != null && b.length >= begin + 4) {
            int ret = 0;
            for (int i = begin + 4 - 1; i >= begin; --i) {
                ret <<= 8;
                ret |= (b[i] & 0xFF);
            }
            return ret;
        }
        return 0;
    }

    public static long readLong(byte[] b) {
        return readLong(b, 0);
    }

    /**
     * Same little-endian scheme over eight bytes; returns 0 when fewer than begin+8 bytes exist.
     */
    public static long readLong(byte[] b, int begin) {
        if (b != null && b.length >= begin + 8) {
            long ret = 0;
            for (int i = begin + 8 - 1; i >= begin; --i) {
                ret <<= 8;
                ret |= (b[i] & 0xFF);
            }
            return ret;
        }
        return 0;
    }

    public static double readDouble(byte[] b) {
        return readDouble(b, 0);
    }

    /**
     * Reinterprets the little-endian long as IEEE 754 bits. A null or empty array, or one too
     * short for readLong, gives all-zero bits and so 0.0.
     */
    public static double readDouble(byte[] b, int begin) {
        if (b != null && b.length != 0) {
            long value = readLong(b, begin);
            return Double.longBitsToDouble(value);
        }
        return 0.0d;
    }

    /**
     * Inverse of readInt: byte i holds bits 8i to 8i+7, so 0x01020304 becomes {4,3,2,1} and
     * readInt(intToBytes(v)) == v.
     */
    public static byte[] intToBytes(int value) {
        byte[] ret = new byte[4];
        for (int i = 0; i < 4; ++i) {
            ret[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        return ret;
    }

    /**
     * Eight-byte counterpart of intToBytes, the inverse of readLong.
     */
    public static byte[] longToBytes(long value) {
        byte[] ret = new byte[8];
        for (int i = 0; i < 8; ++i) {
            ret[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        return ret;
    }

    /**
     * Scales by the application's display density and truncates toward zero. If the scaled value
     * is not positive, for example for a dp of 0 or below, the dp value itself is cast and
     * returned. Example: density 2.0 and dp 1.5 give 3.
     */
    public static int dpToPx(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MediaModule.getApplication().getResources().getDisplayMetrics());
        return (int) (px > 0.0F ? px : dp);
    }

    /**
     * Keeps only yaw and pitch of the forward direction and forces roll to 0. The extras array is
     * stored in the quaternion field, and the Quaternionf argument itself is not kept.
     */
    public static Keyframe createPlanarKeyframe(Quaternionf quaternion, float preRoll, float fov, float distance, double time, double[] extras) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.fov = fov;
        keyframe.distance = distance;
        keyframe.quaternion = extras;
        float[] yawPitch = toYawPitch(quaternion);
        keyframe.yaw = yawPitch[0];
        keyframe.pitch = yawPitch[1];
        keyframe.roll = 0.f;
        keyframe.preRoll = preRoll;
        return keyframe;
    }

    /**
     * Uses the YXZ Euler decomposition, which eulerToQuaternion reverses.
     */
    public static Keyframe createKeyframe(Quaternionf quaternion, float preRoll, float fov, float distance, double time, double[] extras) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.fov = fov;
        keyframe.distance = distance;
        keyframe.quaternion = extras;
        float[] euler = toEulerAngles(quaternion);
        keyframe.yaw = euler[0];
        keyframe.pitch = euler[1];
        keyframe.roll = euler[2];
        keyframe.preRoll = preRoll;
        return keyframe;
    }

    /**
     * JOML returns pitch in x, yaw in y and roll in z; they are reordered to yaw, pitch, roll.
     */
    public static float[] toEulerAngles(Quaternionf q) {
        Vector3f vec = q.getEulerAnglesYXZ(new Vector3f());
        return new float[]{vec.y, vec.x, vec.z};
    }

    /**
     * Rotates the -Z forward vector: yaw is atan2(-x, -z), which is zero for the identity, and
     * pitch is the asin of the normalized y component.
     */
    public static float[] toYawPitch(Quaternionf q) {
        Vector3f fwd = q.transform(new Vector3f(0,0,-1));

        double yaw1 = Math.atan2(-fwd.x, -fwd.z);
        double sinP = fwd.y / fwd.length();
        double pitch1 = Math.asin(sinP);

        // When the rotated up vector points down or lies flat, the same forward direction is
        // re-expressed with pitch reflected past vertical (PI - pitch) and yaw turned by PI, each
        // wrapped below PI. Example: pitch 0.2 becomes 2.94, and yaw 0.5 becomes 3.64 and then
        // -2.64, so pitch can leave the ±PI/2 range.
        Vector3f up1 = q.transform(new Vector3f(0,1,0));
        if (up1.y <= 0) {
            pitch1 = Math.PI - pitch1;
            yaw1 += Math.PI;

            if (pitch1 >= Math.PI) {
                pitch1 -= 2.0 * Math.PI;
            }
            if (yaw1 >= Math.PI) {
                yaw1 -= 2.0 * Math.PI;
            }
        }

        return new float[]{(float) yaw1, (float) pitch1};
    }

    /**
     * Types 2, 4, 11 and 13 need a non-null getOffset, types 3, 12 and 20 pass unchecked, and any
     * other type throws. A stabilizer without a stabilizing type throws for every type.
     */
    public static void validateRenderInfo(ClipRenderInfo renderInfo) {
        int modelType = renderInfo.getModelType();
        switch (modelType) {
            case 2:
            case 4:
                if (renderInfo.getOffset() == null) {
                    throw new IllegalArgumentException("RenderModelUtil no offset for sphere stitch, offsetV2: " + renderInfo.getOffset2() + ", offsetV3: " + renderInfo.getOffset3());
                }
                break;
            case 3:
            case 12:
            case 20:
                break;
            case 11:
            case 13:
                if (renderInfo.getOffset() == null) {
                    throw new IllegalArgumentException("RenderModelUtil no offset for plane stitch, offsetV2: " + renderInfo.getOffset2() + ", offsetV3: " + renderInfo.getOffset3());
                }
                break;
            default:
                throw new IllegalArgumentException("renderModelUtil no render model for type " + modelType);
        }

        if (renderInfo.getStabilizer() != null && renderInfo.getStabilizingType() == null) {
            throw new IllegalArgumentException("stabilizingType null renderModelType " + modelType);
        }
    }

    /**
     * Exceptions do not reach the caller. Each one is rethrown unchanged on a new thread, where it
     * becomes that thread's uncaught exception. The calling thread then sleeps five seconds and
     * returns normally, and an interrupt during that wait is only printed. Errors are not caught
     * and propagate directly.
     */
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            new Thread(() -> sneakyThrow(e)).start();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Applies yaw about Y, then pitch about X, then roll about Z, matching the decomposition in
     * toEulerAngles.
     */
    public static Quaternionf eulerToQuaternion(float yaw, float pitch, float roll) {
        return new Quaternionf().rotateYXZ(yaw, pitch, roll);
    }

    /**
     * A null keyframe is logged and yields the identity rotation.
     */
    public static Quaternionf keyframeToQuaternion(Keyframe point) {
        Quaternionf quaternionf = new Quaternionf();
        if (point == null) {
            Log.e("TransformUtils", "buildQuaternion failed! point is null");
            return quaternionf;
        }
        return eulerToQuaternion(point.getYaw(), point.getPitch(), point.getRoll());
    }

    /**
     * Reports a failure the same way runSafely does. After the five-second wait it also throws a
     * RuntimeException wrapping the original, so a failed call never returns a value.
     */
    public static <T> T callJni(JniCallable<T> callable) {
        try {
            return callable.run();
        } catch (Exception e) {
            new Thread(() -> sneakyThrow(e)).start();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            throw new RuntimeException("runJniCallbackWithThrowException2 crash", e);
        }
    }

    /**
     * Expects a non-empty list sorted by time; an empty list fails on the first get. A time equal
     * to the last keyframe's returns that same instance. Otherwise the first pair with t1 <= time
     * < t2 is used, and a time outside the list's range returns null. Example: t1 = 0, t2 = 2 and
     * time = 0.5 give fraction 0.25 before the optional interpolator.
     */
    public static Keyframe interpolateKeyframe(List<Keyframe> keyframes, double time, Interpolator interpolator, boolean isPlanar) {
        double lastTime = keyframes.get(keyframes.size() - 1).getTime();
        if (time == lastTime) {
            return keyframes.get(keyframes.size() - 1);
        }
        for (int i = 0; i < keyframes.size() - 1; ++i) {
            Keyframe point1 = keyframes.get(i);
            Keyframe point2 = keyframes.get(i + 1);
            if (point2 != null && (time >= point1.getTime()) && (time < point2.getTime())) {
                float fraction = 1.0F;
                // Compares references, so only the same object in two adjacent slots keeps
                // fraction 1. Two distinct keyframes with equal times never pass the range check
                // above, so p is never zero here.
                if (point1 != point2) {
                    double p = point2.getTime() - point1.getTime();
                    fraction = ((float) (time - point1.getTime()) * 1.0F / (float) p);
                    if (interpolator != null) {
                        fraction = interpolator.getInterpolation(fraction);
                    }
                }
                // Pre-roll, field of view and distance are blended linearly in double and narrowed
                // to float when stored.
                double preRoll = point1.getPreRoll() + (point2.getPreRoll() - point1.getPreRoll()) * fraction;
                double fov = point1.getFov() + (point2.getFov() - point1.getFov()) * fraction;
                double distance = point1.getDistance() + (point2.getDistance() - point1.getDistance()) * fraction;
                // Planar mode slerps along the shorter arc between the two YXZ quaternions. If
                // both ends have zero roll, the result keeps roll at zero through
                // createPlanarKeyframe; otherwise the full Euler decomposition is used.
                if (isPlanar) {
                    Quaternionf qua1 = keyframeToQuaternion(point1);
                    Quaternionf qua2 = keyframeToQuaternion(point2);
                    Quaternionf quaternionf = qua1.slerp(qua2, fraction, new Quaternionf());
                    if (point1.getRoll() == 0.f && point2.getRoll() == 0.f) {
                        return createPlanarKeyframe(quaternionf, (float) preRoll, (float) fov, (float) distance, time, null);
                    }
                    return createKeyframe(quaternionf, (float) preRoll, (float) fov, (float) distance, time, null);
                }
                // Each angle is blended on its own with no wrap-around, so yaw going from 3.0 to
                // -3.0 passes through 0 rather than across ±PI.
                float yaw = point1.getYaw() + (point2.getYaw() - point1.getYaw()) * fraction;
                float pitch = point1.getPitch() + (point2.getPitch() - point1.getPitch()) * fraction;
                float roll = point1.getRoll() + (point2.getRoll() - point1.getRoll()) * fraction;
                Keyframe point = new Keyframe();
                point.yaw = yaw;
                point.pitch = pitch;
                point.roll = roll;
                point.preRoll = (float) preRoll;
                point.fov = (float) fov;
                point.distance = (float) distance;
                point.time = time;
                point.quaternion = null;
                return point;
            }
        }
        return null;
    }

    public static String assetCacheDir() {
        // "asset/" is appended to the cache folder string with no separator added, and the
        // directory is created if needed on every call.
        return FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/");
    }

    /**
     * A null filter gives null, not an empty array.
     */
    public static ClipRenderInfo.FilterInfo[] wrapFilters(ClipRenderInfo.FilterInfo parentFilter) {
        if (parentFilter != null) {
            return new ClipRenderInfo.FilterInfo[]{parentFilter};
        }
        return null;
    }

    /**
     * The first array must be non-null and is copied, so the caller's array is left unchanged.
     * Null extras are skipped, and the array grows by one for each kept filter: [a] with (b, null,
     * c) gives [a, b, c].
     */
    public static ClipRenderInfo.FilterInfo[] appendFilters(ClipRenderInfo.FilterInfo[] filters1, ClipRenderInfo.FilterInfo... filters2) {
        ClipRenderInfo.FilterInfo[] filters = Arrays.copyOf(filters1, filters1.length);
        if (filters2 != null) {
            for (ClipRenderInfo.FilterInfo filter2 : filters2) {
                if (filter2 != null) {
                    filters = Arrays.copyOf(filters, filters.length + 1);
                    filters[filters.length - 1] = filter2;
                }
            }
        }
        return filters;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        // Generics are erased, so the cast is not checked at runtime and the original throwable is
        // thrown as is, even when it is a checked exception.
        throw (T) throwable;
    }
}
