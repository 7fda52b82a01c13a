/*
 * Listener that receives one LD_JpegImage object per onImage call.
 */
package com.example.t10library.mms_rpc.common.callback.ladybug;

import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;

public interface CallbackOnImage {
    void onImage(LD_JpegImage img);
}
