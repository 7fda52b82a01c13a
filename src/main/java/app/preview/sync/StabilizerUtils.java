/*
 * Carries loaded stabilizers from one project clip list to another and checks numeric
 * stabilization type codes against file types. shareStabilizers pairs each target clip with the
 * first still-unmatched source clip that has the same work object, exposure offset and selfie
 * flag. mapStabType converts a code according to the FileType ordinal, and isStabTypeCompatible
 * accepts or rejects a code for a given stabilizer and file type. Both report mismatches through
 * logger.t with an exception.
 */
package app.preview.sync;

import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import player.video.helper.HeadTrackerSource;
import player.video.helper.ProjectVideoList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class StabilizerUtils {

    public static final MediaLogger logger = MediaLogger.getLogger(StabilizerUtils.class);

    public static void shareStabilizers(HeadTrackerSource toParams, HeadTrackerSource fromParams) {
        // A copy is used, so removing matched entries never alters fromParams.
        List<IVideoParams> clipSourceList = new ArrayList<>(((ProjectVideoList) fromParams).videoParamsList);
        for (IVideoParams params : ((ProjectVideoList) toParams).videoParamsList) {
            Iterator<IVideoParams> iterator = clipSourceList.iterator();
            while (iterator.hasNext()) {
                IVideoParams oldParams = iterator.next();
                // Work objects are compared by reference, and the exposure offsets with
                // Objects.equals so that two nulls match.
                if (params.getInnerWork() == oldParams.getInnerWork()
                        && Objects.equals(params.getStabilizerExposureTimeOffsetMs(), oldParams.getStabilizerExposureTimeOffsetMs())
                        && params.isSelfie() == oldParams.isSelfie()) {
                    // A match whose stabilizer is not loaded is still consumed, and the target
                    // keeps its own wrapper.
                    if (oldParams.isStabilizerLoaded()){
                        params.setStabilizerWrapper(oldParams.getStabilizerWrapper());
                    }
                    // Removing the match makes each source clip pair with at most one target, so
                    // two identical target clips take successive matching source clips.
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns -1 for any combination not listed, and for every ordinal outside 2 to 5. Example:
     * ordinal 3 maps 8 to 4 and 9 to 2, while 5 is logged and gives -1.
     */
    public static int mapStabType(FileType fileType, int stabType, boolean findStabWorkOnPhone) {
        // cases follow the declaration order of FileType
        switch (fileType.ordinal()) {
            case 2:
                // Checked before stabType, so when the flag is set the result is 4 whatever
                // stabType is.
                if (findStabWorkOnPhone) return 4;
                if (stabType == -1 || stabType == 0
                        || stabType == 2
                        || stabType == 4) {
                    return stabType;
                }
                if (stabType == 5) {
                    return 0;
                } else {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return -1;
                }
            case 3:
                if (stabType == -1 || stabType == 2) {
                    return stabType;
                }
                if (stabType == 4 || stabType == 8) {
                    return 4;
                }
                if (stabType == 9) {
                    return 2;
                } else {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return -1;
                }
            // Same as the previous case except that 2 is not passed through; it is logged and
            // gives -1.
            case 4:
                if (stabType == -1) {
                    return stabType;
                }
                if (stabType == 4 || stabType == 8) {
                    return 4;
                }
                if (stabType == 9) {
                    return 2;
                } else {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return -1;
                }
            case 5:
                // Always 4, whatever stabType and findStabWorkOnPhone are.
                return 4;
            default:
                // Unlisted ordinals give -1 without logging.
                return -1;
        }
    }

    /**
     * Any wrapper that is not a BMGSequenceStabilizer, null included since instanceof is false for
     * null, passes without checking. Each file type then has its own set of allowed codes, and -1
     * is allowed for every type.
     */
    public static boolean isStabTypeCompatible(BMGStabilizer stabilizerWrapper, FileType fileType, int stabType) {
        if (!(stabilizerWrapper instanceof BMGSequenceStabilizer)) return true;
        boolean valid = true;
        if (fileType == FileType.VR360) {
            if (stabType == 0 || stabType == 5
                    || stabType == 1 || stabType == 2
                    || stabType == 4
                    || stabType == -1) {
                valid = true;
            } else {
                valid = false;
            }
        } else if (fileType == FileType.FISH_EYE) {
            if (stabType == 4 || stabType == 1
                    || stabType == 9 || stabType == 8
                    || stabType == -1) {
                valid = true;
            } else {
                valid = false;
            }
        } else if (fileType == FileType.WIDE_ANGLE) {
            if (stabType == 4 || stabType == 9
                    || stabType == 8
                    || stabType == -1) {
                valid = true;
            } else {
                valid = false;
            }
        } else if (fileType == FileType.SPECIAL_SELFIE) {
            if (stabType == 4 || stabType == 9
                    || stabType == -1) {
                valid = true;
            } else {
                valid = false;
            }
        } else {
            // Other file types are always accepted; any code other than -1 only triggers a
            // warning.
            if (stabType != -1) {
                logger.w("set stabType: " + stabType + " for an unpanorama file?");
            }
            valid = true;
        }
        if (!valid) {
            // Logged once here after the branch, so every rejecting file type reports the same
            // way.
            logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
        }
        return valid;
    }
}
