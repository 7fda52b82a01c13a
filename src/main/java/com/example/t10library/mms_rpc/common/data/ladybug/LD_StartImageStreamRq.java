/*
 * Carries the requested image type as a byte and converts between that byte and the ImageType enum
 * in both directions.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

/**
 * 开启图像流请求信息
 */
public class LD_StartImageStreamRq extends Base{
    /**
     * Declaration order is not the byte value; the codes come only from typrToByte.
     */
    public static enum ImageType {
        CAM_0, CAM_1, CAM_2, CAM_3, CAM_4, CAM_5, CAM_ALL, PANO;
    }
    /**
     * Maps each constant in its own case; e.g. CAM_3 gives 3 and CAM_ALL gives 10.
     */
    public static final byte typrToByte(ImageType type) {
        byte b = 100;
        switch(type) {
            case CAM_0  :   b = 0;break;
            case CAM_1  :   b = 1;break;
            case CAM_2  :   b = 2;break;
            case CAM_3  :   b = 3;break;
            case CAM_4  :   b = 4;break;
            case CAM_5  :   b = 5;break;
            case CAM_ALL:   b = 10; break;
            case PANO   :   b = 100; break;
            default     :   b = 100; break;
        }
        return b;
    }
    /**
     * Bytes not listed, such as 100, 6 or -1, reach the default branch and decode as PANO, so
     * typrToByte followed by byteToType returns the same constant for every ImageType.
     */
    public static final ImageType byteToType(byte b) {
        ImageType type = ImageType.PANO;
        switch(b) {
            case 0:     type = ImageType.CAM_0; break;
            case 1:     type = ImageType.CAM_1; break;
            case 2:     type = ImageType.CAM_2; break;
            case 3:     type = ImageType.CAM_3; break;
            case 4:     type = ImageType.CAM_4; break;
            case 5:     type = ImageType.CAM_5; break;
            case 10:    type = ImageType.CAM_ALL; break;
            default     :   type = ImageType.PANO; break;
        }
        return type;
    }
    /** Type of images requested.: 0,1,2,3,4,5 singles, 10:All cameras, 100: panoramic */
    public byte type = 100;
}
