// Stand-in for the native BMG camera-preview session render: the camera's live preview renderer. Here its
// callback interfaces and the one setting the project calls (the gyro frames used to level the first picture).
package com.melsatra.arvbmg.previewer;

import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

public class BMGCameraPreviewerSessionRender {

    public int gyroCountForRotation;

    public void setGyroCountForRotation(int count) {
        gyroCountForRotation = count;
    }

    public interface CameraPipelineCallback {
        void onCameraMultiviewTrackError(int code, int trackId, double currentTime);

        void onCameraMultiviewTrackInfo(float[] trackInfo, double currentTime);

        void onCameraRotation(int rotation);

        void onCreateCameraPipeline(ICameraPreviewPipeline pipeline);

        void onReleaseCameraPipeline(ICameraPreviewPipeline pipeline);

        void onUpdateHistogram(int[] histogram);
    }

    public interface CameraPreviewRenderCallback {
        ClipRenderInfo onGetCameraHistorgramClipRenderInfo();

        ClipRenderInfo onGetCameraLiveClipRenerInfo();

        MultiViewRectInfo onGetCameraLiveMultivewRectInfo();

        boolean onGetCameraLiveMultiviewFrameRender();

        ClipRenderInfo onGetCameraMultviewTrackClipRenderInfo();
    }

    public static class MultiviewTrackInfo {
        public interface MultiviewTrackCallback {
            boolean onMultiviewTrackEnable();
        }
    }
}
