/*
 * Data object holding an image count and an image file size, the size defaulting to -1.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_AcquisitionInfo extends Base{
    /** Image Count*/
    public int ImageCnt = 0;
    /** Image File Size*/
    public long ImageFileSize = -1;
}
