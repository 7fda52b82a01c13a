/*
 * Derives a media file type and a projection number from a camera type name and a file name;
 * getProjectionType is built on getFileType.
 */
package camera.filetype;

import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;

public class FileTypeResolver {
    public String cameraType;
    public String fileName;

    public FileTypeResolver(String cameraType, String fileName) {
        this.cameraType = cameraType;
        this.fileName = fileName;
    }

    public FileType getFileType() {
        CameraType type = CameraType.getForType(cameraType);
        switch (type) {
            case AKIKO:
            case DRONE:
            case ONERS:{
                // For these cameras, the lens type parsed from the file name decides the result:
                // 33 or 62 gives VR360, and any other value gives WIDE_ANGLE.
                int lensType = OffsetUtil.getLensType(fileName);
                if(lensType == 33 || lensType == 62) {
                    return FileType.VR360;
                } else {
                    return FileType.WIDE_ANGLE;
                }
            }
            case X3:
            case ONEX2: {
                // Names starting with "2_" are VR360 here; any other name is FISH_EYE.
                if (fileName.startsWith("2_")) {
                    return FileType.VR360;
                } else {
                    return FileType.FISH_EYE;
                }
            }
            case GO2:{
                return FileType.FISH_EYE;
            }
            default:
                return FileType.VR360;
        }
    }

    public boolean isUnPanorama() {
        return getFileType() == FileType.UNPANORAMA;
    }

    public int getProjectionType() {
        FileType fileType = getFileType();
        switch (fileType) {
            case FISH_EYE:
                return 2;
            case VR360:
                return 0;
            // Every other type, such as WIDE_ANGLE, maps to 4.
            default:
                return 4;
        }
    }
}
