// Stand-in for the native BMG image exporter: here only the callback of its thumbnail export.
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;

import java.nio.ByteBuffer;

public class BMGImageExport {

    public interface ThumbExportCallback {
        void onFrameRender(int clipIndex, double time, double yaw, double pitch, double fov);

        ClipRenderInfo onGetClipRenderInfo(int clipIndex);

        BlendImageInfo onTrackFlash(int clipIndex, double time, double yaw, double pitch);

        DashBoardImage onGetDashboard(int clipIndex, double time, double yaw, double pitch);

        void onDecodeData(ByteBuffer data, int width, int height);
    }
}
