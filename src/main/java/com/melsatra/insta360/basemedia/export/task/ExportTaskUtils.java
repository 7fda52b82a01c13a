/*
 * Static helpers shared by export tasks, with no instance state. addCodecReference and
 * removeCodecReference are a pair: the first stores two generated codec ids in the static
 * codecReferences map under the export's eventId, and the second reads, drops and releases them,
 * so removal finds nothing unless the add ran first for that eventId. triggerExportStateCallback
 * turns a task's final state into one listener call and uses the two error-domain checks to pick
 * special error codes. The remaining methods compute output sizes, motion blur counts and
 * frame-interpolation edges and FOV, and write EXIF, GPS and XMP metadata into exported images.
 */
package com.melsatra.insta360.basemedia.export.task;

import app.asset.AssetUtils;
import app.util.MetadataWriter;
import app.media.track.model.SpeedSegment;
import app.preview.sync.RenderMathUtil;
import app.stabilizer.export.CodeReferences;
import multiview.config.MediaParams;

import android.text.TextUtils;
import android.util.SparseArray;

import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.export.IExportListener;
import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.export.task.single.params.video.IExportVideoParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.EventIdUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ExportTaskUtils {

    public static final MediaLogger logger = MediaLogger.getLogger(ExportTaskUtils.class);

    // 记录编解码eventId的对应关系
    public static SparseArray<int[]> codecReferences = new SparseArray<>();

    /**
     * 根据倍速段落列表，取一个中的最大值作为拖影数量
     *
     * @param previewParams 导出参数
     * @return 拖影数量
     */
    public static int getMotionBlurNum(IVideoParams previewParams) {
        // Returns the highest segment speed, truncated to an int, when it is at least 2; otherwise
        // it returns -1, meaning blur is off. For example, speeds 1.0, 2.5 and 4.7 give 4. An
        // empty segment list keeps the maximum at 0 and so also yields -1.
        if (previewParams.isMotionBlur()) {
            double tempMaxSpeed = 0;
            List<SpeedSegment> speedSegmentList = previewParams.getSpeedSectionList();
            for (int index = 0; index < speedSegmentList.size(); index++) {
                tempMaxSpeed = Math.max(tempMaxSpeed, speedSegmentList.get(index).speed);
            }
            // 单倍速不需要拖影
            if (tempMaxSpeed >= 2) {
                int motionNum = (int) tempMaxSpeed;
                logger.d("export motion blur num is: " + motionNum);
                return motionNum;
            }
        }
        logger.d("export motion blur num is off");
        return -1;
    }

    /**
     * 根据eventId移除增加的编解码引用
     */
    public static void removeCodecReference(int eventId, boolean isCanceled, boolean isFailed) {
        // The mapping is removed before the null check, so a second call for the same eventId
        // returns early and releases nothing twice.
        int[] references = codecReferences.get(eventId);
        codecReferences.remove(eventId);
        if (references == null || references.length < 2) {
            return;
        }

        // Both halves of the pair are released whether the export completed, was canceled or
        // failed, since the mapping has already been removed.
        CodeReferences.removeDecodeReference(references[0]);
        // The encode id is taken out of the shared encodeReferences map directly, and the new size
        // is logged only when an entry was really there.
        int encodeEventId = references[1];
        if (CodeReferences.encodeReferences.remove(encodeEventId) != null) {
            CodeReferences.LOG.d("removeEncodeCodeReference, size: " + CodeReferences.encodeReferences.entrySet().size());
        }
    }

    /**
     * 将导出任务的回调暴露给上层
     * @param exportTask 导出任务对象
     * @param exportTaskState 导出任务状态
     */
    public static void triggerExportStateCallback(IExportTask exportTask, IExportTask.ExportState exportTaskState) {
        // Only states 2 (complete), 0 (error) and 1 (cancel) reach the listener, and only when a
        // listener is set.
        IExportListener listener = exportTask.getExportListener();
        int eventId = exportTask.getEventId();
        switch (exportTaskState.state) {
            case 2:
                if (listener != null) {
                    listener.onComplete(eventId);
                }
                break;

            case 0:
                if (listener != null) {
                    // 硬件编码失败与双路流帧格式不一致时上报专用错误码
                    if (isExportFailForHardwareEncode(exportTaskState.exportError)) {
                        listener.onError(eventId, -13021, exportTaskState.getErrorMessage());
                    } else if (isExportFailForDualStreamFrameFormatDifferent(exportTaskState.exportError)) {
                        listener.onError(eventId, -13034, exportTaskState.getErrorMessage());
                    } else {
                        listener.onError(eventId, exportTaskState.getErrorCode(), exportTaskState.getErrorMessage());
                    }
                }
                break;

            case 1:
                if (listener != null) {
                    listener.onCancel(eventId);
                }
                break;

            // Any other state value produces no callback at all.
            default:
                break;
        }
    }

    /**
     * The domain must equal one of the two encoder domain strings exactly, so any other spelling
     * or casing is not treated as a hardware encode failure.
     */
    public static boolean isExportFailForHardwareEncode(ExportError exportError) {
        return exportError != null &&
                exportError.getDomain() != null &&
                (
                        exportError.getDomain().equals("com.insta360.bmg.Enocder")
                                || exportError.getDomain().equals("com.insta360.bmg.AVEncoder")
                );
    }

    /**
     * Both the domain and the description must match exactly; a matching domain with any other
     * description falls through to the generic error code.
     */
    public static boolean isExportFailForDualStreamFrameFormatDifferent(ExportError exportError) {
        return exportError != null &&
                exportError.getDomain() != null &&
                exportError.getDesc() != null &&
                (
                        exportError.getDomain().equals("com.insta360.exporter") &&
                                exportError.getDesc().equals("android 5.7k different formats")
                );
    }

    /**
     * 是否将360文件按平面模式导出
     */
    public static boolean isExportPanorama(FileType fileType, boolean isPluginEnable, int exportMode) {
        // True only for VR360 files with the plugin disabled and a mode from the plane set (11, 12
        // or 20).
        return fileType == FileType.VR360 && !isPluginEnable && isExportAsPlane(exportMode);
    }

    /**
     * 是否需要local算法
     */
    public static boolean isAlgorithmNeedLocal(IExportVideoParams videoParams) {
        return videoParams.isStarrySkyEnabled();
    }

    /**
     * Modes 2, 3 and 4 count as sphere export. None of them is in the plane set, so no mode
     * satisfies both checks, and other modes satisfy neither.
     */
    public static boolean isExportAsSphere(int exportMode) {
        int[] exportModes = new int[]{2,
                3,
                4};
        for (int mode : exportModes) {
            if (exportMode == mode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isExportAsPlane(int exportMode) {
        int[] exportModes = new int[]{11,
                12,
                20};
        for (int mode : exportModes) {
            if (exportMode == mode) {
                return true;
            }
        }
        return false;
    }

    public static void addCodecReference(int eventId, boolean needDecode, boolean needEncode) {
        // Two fresh ids are generated on every call, whatever the flags are. The pair is stored
        // even when neither flag is set, so removeCodecReference always finds an entry to clear. A
        // repeat call with the same eventId replaces the stored pair.
        int[] references = new int[]{EventIdUtils.getEventId(), EventIdUtils.getEventId()};
        // A reference is registered only when the matching flag is true.
        if (needDecode) {
            CodeReferences.addDecodeReference(references[0]);
        }
        if (needEncode) {
            CodeReferences.addEncodeReference(references[1]);
        }
        codecReferences.append(eventId, references);
    }

    public static int formatExportWidthForVideo(int width, int hasVideoWidth) {
        // A positive hasVideoWidth equal to width keeps the width unchanged. Otherwise integer
        // division rounds down to a multiple of 4, so 1922 becomes 1920.
        if (hasVideoWidth > 0 && hasVideoWidth == width) {
            return width;
        }

        int width4x = width / 4 * 4;
        if (width != width4x) {
            logger.e("export width is not 4x, formatted from " + width + " to " + width4x);
        }
        return width4x;
    }

    public static int formatExportHeightForVideo(int height, int hasVideoHeight) {
        // Same rule as the width: an exact match with a positive source height is kept, and
        // otherwise the value rounds down to a multiple of 4, so 1083 becomes 1080.
        if (hasVideoHeight > 0 && hasVideoHeight == height) {
            return height;
        }

        int height4x = height / 4 * 4;
        if (height != height4x) {
            logger.e("export height is not 4x, formatted from " + height + " to " + height4x);
        }
        return height4x;
    }

    public static void writeExif(String path, HashMap<String, String> exifInfo) {
        if (exifInfo != null) {
            String make = exifInfo.get("ImageMake");
            String model = exifInfo.get("ImageModel");
            // The EXIF date is the current time at the moment of writing, not a time taken from
            // exifInfo.
            long dateTimeTimestamp = Calendar.getInstance().getTimeInMillis();
            MetadataWriter.writeExifTags(path, make, model, dateTimeTimestamp);

            String latitudeStr = exifInfo.get("GPSLatitude");
            String longitudeStr = exifInfo.get("GPSLongitude");
            String altitudeStr = exifInfo.get("GPSAltitude");
            // The GPS block is tried as soon as any one of the three values is present.
            if (latitudeStr != null ||
                    longitudeStr != null ||
                    altitudeStr != null) {
                try {
                    // A missing altitude counts as sea level. An empty or missing coordinate
                    // becomes "", which makes parseDouble throw. Any one invalid value therefore
                    // skips all GPS tags, not just that field.
                    double altitude = Double.parseDouble(TextUtils.isEmpty(altitudeStr) ? "0" : altitudeStr);
                    double latitude = Double.parseDouble(TextUtils.isEmpty(latitudeStr) ? "" : latitudeStr);
                    double longitude = Double.parseDouble(TextUtils.isEmpty(longitudeStr) ? "" : longitudeStr);
                    MetadataWriter.writeGpsTags(path, latitude, longitude, altitude);
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    logger.e("gps info in ExportImageParams is invalid!");
                }
            }

            String isoValue = exifInfo.get("Exif.Photo.ISOSpeedRatings");
            String shutterValue = exifInfo.get("Exif.Photo.ShutterSpeedValue");
            String apertureValue = exifInfo.get("Exif.Photo.ApertureValue");
            String exposureProgramValue = exifInfo.get("Exif.Photo.ExposureProgram");
            // The asset is opened after MetadataWriter has written its tags. Each exposure tag is
            // set only when the map holds it, and save runs even when none were set.
            ImageAsset imageAsset = AssetUtils.newImageAsset(path);
            imageAsset.parse(256);
            if (isoValue != null) {
                imageAsset.setExifMetadata("Exif.Photo.ISOSpeedRatings", isoValue);
            }
            if (shutterValue != null) {
                imageAsset.setExifMetadata("Exif.Photo.ShutterSpeedValue", shutterValue);
            }
            if (apertureValue != null) {
                imageAsset.setExifMetadata("Exif.Photo.ApertureValue", apertureValue);
            }
            if (exposureProgramValue != null) {
                imageAsset.setExifMetadata("Exif.Photo.ExposureProgram", exposureProgramValue);
            }
            imageAsset.save();
        }
    }

    public static void writeXmpPanorama(String path, HashMap<String, String> xmpInfo, int outputWidth, int outputHeight) {
        if (xmpInfo != null) {
            String captureSoftWare = xmpInfo.get("captureSoftware");
            String stitchingSoftWare = xmpInfo.get("stitchingSoftware");
            // As with EXIF, the timestamp is the current time when this method runs.
            long originalTimestamp = Calendar.getInstance().getTimeInMillis();
            MetadataWriter.writeXmpPanoTags(path, captureSoftWare, stitchingSoftWare, outputWidth, outputHeight, originalTimestamp);
        }
    }

    public static boolean copyExif(String path, IImageParams imageParams, List<String> exifKeyList) {
        // A null or empty key list counts as success and leaves the file untouched.
        if (exifKeyList == null || exifKeyList.isEmpty()) {
            return true;
        }

        ImageAsset imageAsset = AssetUtils.newImageAsset(path);
        // If parsing fails, false is returned before any tag is written or saved.
        if (!imageAsset.parse(256)) {
            return false;
        }

        for (String key : exifKeyList) {
            String value = imageParams.getExifMetadata(key);
            // Keys with no value in imageParams are skipped rather than written as empty values.
            if (value != null) {
                imageAsset.setExifMetadata(key, value);
            }
        }
        imageAsset.save();
        return true;
    }

    public static int[] getFrameInterpolationEdges(int width, int height) {
        int top, left, right, bottom;
        // The longer side gets a 64 pixel margin, and the shorter side gets 64 scaled by the
        // aspect ratio. For example, 1920x1080 gives top and bottom 64*1080/1920 = 36 and left and
        // right 64. A square falls to the else branch and gets 64 on every side. The array order
        // is left, top, right, bottom.
        if (height > width) {
            left = right = 64 * width / height;
            top = bottom = 64;
        } else {
            top = bottom = 64 * height / width;
            left = right = 64;
        }
        return new int[]{left, top, right, bottom};
    }

    public static float getFrameInterpolationFov(boolean isOriginFov, int width, int height,
                                                 int outputWidth, int outputHeight, float fov) {
        // Computes 2*atan((2h + w) / w * tan(fov/2)), using the source size when isOriginFov is
        // set and the output size otherwise. fov is in radians, as Math.tan expects. For example,
        // 1920x1080 with fov π/2 gives 2*atan(4080/1920) = 2*atan(2.125), about 2.26.
        return (float) (2 * Math.atan((isOriginFov ? (height * 2f + width) : (outputHeight * 2f + outputWidth)) * 1f
                / (isOriginFov ? width : outputWidth) * Math.tan(fov / 2)));
    }

    public static int handleValueWithMultiplier(int value, int multiplier) {
        // For positive values this rounds up to the next multiple: 1081 with multiplier 16 gives
        // (1 + 67) * 16 = 1088. A multiplier of 0 throws ArithmeticException.
        if (value % multiplier == 0) {
            return value;
        }
        return  (1 + value / multiplier) * multiplier;
    }

    public static int getWidthWithRotate(MediaParams mediaParams, int width, int height) {
        // When the media counts as rotated, width and height swap roles; getHeightWithRotate below
        // mirrors this check.
        return RenderMathUtil.isRotated(mediaParams) ? height : width;
    }

    public static int getHeightWithRotate(MediaParams mediaParams, int width, int height) {
        return RenderMathUtil.isRotated(mediaParams) ? width : height;
    }
}
