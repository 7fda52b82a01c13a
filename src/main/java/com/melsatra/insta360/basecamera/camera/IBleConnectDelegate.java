package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

/**
 * Drives Bluetooth work for the camera: waking it, scanning, connecting, authorization and
 * disconnecting.
 */
public interface IBleConnectDelegate {
    /**
     * 唤醒相机蓝牙
     *
     * @param cameraType     相机型号
     * @param identification 蓝牙标识
     * @param cmd            发送的指令
     */
    void startWakeUpBle(CameraType cameraType, String identification, byte cmd);

    /**
     * 停止唤醒相机蓝牙
     */
    void stopWakeUpBle();

    /**
     * 蓝牙设备扫描结果回调
     *
     * @param listener 回调;
     */
    void setScanListener(BaseCamera.IScanBleListener listener);

    /**
     * 扫描是否空闲
     *
     * @return true: idle; false: scanning;
     */
    boolean isScanIdle();

    /**
     * 开始连接相机蓝牙
     *
     * @param bleDevice 扫描到的蓝牙实体类
     */
    void connectBle(BleDevice bleDevice);

    /**
     * 停止搜索相机蓝牙
     */
    void stopScan();

    /**
     * 开始搜索相机蓝牙
     *
     * @param timeoutInMs 超时时间
     */
    void startScan(long timeoutInMs);

    /**
     * 取消配对授权
     *
     * @param camera   相机实例
     * @param listener 状态监听
     */
    void cancelAuthorization(BaseCamera camera, ICameraController.AuthorizationCancelListener listener);

    /**
     * 蓝牙断连
     */
    void disconnect();
}
