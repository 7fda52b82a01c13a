/*
 * Connects to a T10 device on a background thread and retries until it connects, gives up, or the
 * task is stopped. The run loop wakes every 3 seconds. When a retry is pending, it clears the
 * flag, waits another 3 seconds and issues one asynchronous connect request. The connect callbacks
 * share the flag arrays and attempt counter with the loop. A successful connect ends the loop,
 * copies the device serial number into the task, notifies both callbacks and starts the scan.
 * Repeated rejections or failures end the loop with a not-connected message instead.
 */
package unnamed;

import android.os.SystemClock;

import com.example.t10library.T10Control;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.util.Optional;

/**
 * 设备连接任务
 */
public class  DeviceConnectTask extends StoppableTask {
    /**
     * Starts true so the first loop pass connects at once; the callbacks set it back to true to
     * request another attempt.
     */
    private final boolean[] retryPending = {true};
    private final boolean[] running2 = {true};
    /**
     * Shared by rejections and failures and starting at 1, so the counter reaches 5 on the fourth
     * unsuccessful callback; at most four connect requests are made.
     */
    private final int[] connectAttempts = {1};
    private final T10Control device;
    private final ScanMode task;
    private final TotalWorkCallback totalWorkCallback;
    private final ScanCallback scanCallback;

    public DeviceConnectTask(T10Control device, ScanMode task, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        this.device = device;
        this.task = task;
        this.totalWorkCallback = totalWorkCallback;
        this.scanCallback = scanCallback;
    }

    @Override
    public void run() {
        try {
            // Ends when a callback clears running2 or when the inherited stopped flag is set.
            while (running2[0] && !stopped) {
                SystemClock.sleep(3000);
                if (retryPending[0] && !stopped) {
                    // Cleared before connecting so loop passes made while the callback is
                    // outstanding do not send a second request.
                    retryPending[0] = false;
                    // Together with the 3-second tick, a retry starts 3 to 6 seconds after the
                    // callback requests it.
                    SystemClock.sleep(3000);
                    device.connect(new T10Control.Cb_connect() {
                        @Override
                        public void onConnected() {
                            running2[0] = false;  // 立即退出循环
                            retryPending[0] = false;  // 确保不再触发
                            // If the task was stopped while the request was outstanding, neither
                            // the callbacks nor the scan are started.
                            if (DeviceConnectTask.this.stopped) {
                                return;
                            }
                            device.setScanParam(0, 150);
                            // The device serial number is copied into the task before the
                            // callbacks and the scan run, so both see it.
                            task.setSerialNumber(device.getSN());
                            // 安全的回调调用，避免空指针异常
                            Optional.ofNullable(totalWorkCallback)
                                .ifPresent(TotalWorkCallback::onConnected);
                            Optional.ofNullable(scanCallback)
                                .ifPresent(ScanCallback::onConnected);
                            // The scan reports progress through the same two callbacks that were
                            // just told about the connection.
                            ScannerManager.getInstance().getT10Scanner().getScanService().startScanWithProgress(device, task,totalWorkCallback,scanCallback);
                        }

                        @Override
                        public void onRejected() {
                            connectAttempts[0]++;
                            // Trace: the counter goes 1→2, 2→3 and 3→4, and each of those steps
                            // retries; the step 4→5 ends the loop instead of retrying.
                            if (connectAttempts[0] == 5) {
                                // 停止所有连接尝试
                                running2[0] = false;
                                retryPending[0] = false;  // 关键：立即停止重试
                                // 直接通知连接失败，不启动扫描
                                Optional.ofNullable(totalWorkCallback)
                                    .ifPresent(callback -> notifyConnectRejected(callback));
                                Optional.ofNullable(scanCallback)
                                    .ifPresent(callback -> notifyConnectRejected(callback));
                            } else {
                                // The next 3-second tick of the loop picks up this request.
                                retryPending[0] = true;  // 只有在未达到最大尝试次数时才重试
                            }
                        }

                        @Override
                        public void onFailed() {
                            connectAttempts[0]++;
                            if (connectAttempts[0] == 5) {
                                // 停止所有连接尝试
                                running2[0] = false;
                                retryPending[0] = false;  // 关键：立即停止重试
                                // 直接通知连接失败，不启动扫描
                                Optional.ofNullable(totalWorkCallback)
                                    .ifPresent(callback -> notifyConnectFailed(callback));
                                Optional.ofNullable(scanCallback)
                                    .ifPresent(callback -> notifyConnectFailed(callback));
                            } else {
                                retryPending[0] = true;  // 只有在未达到最大尝试次数时才重试
                            }
                        }
                        
                        // 辅助方法：通知TotalWorkCallback连接失败
                        private static void notifyConnectFailed(TotalWorkCallback callback) {
                            // The failure message differs from the rejection message, which asks
                            // the user to disconnect other devices.
                            callback.onNotConnect("连接失败！请尝试重新连接此设备");
                        }
                        
                        // 辅助方法：通知TotalWorkCallback连接被拒绝
                        private static void notifyConnectRejected(TotalWorkCallback callback) {
                            callback.onNotConnect("连接被拒绝！请尝试断开其他设备并重新连接此设备");
                        }
                        
                        // 辅助方法：通知ScanCallback连接失败
                        private static void notifyConnectFailed(ScanCallback callback) {
                            callback.onNotConnect("连接失败！请尝试重新连接此设备");
                        }
                        
                        // 辅助方法：通知ScanCallback连接被拒绝
                        private static void notifyConnectRejected(ScanCallback callback) {
                            callback.onNotConnect("连接被拒绝！请尝试断开其他设备并重新连接此设备");
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception in the loop, such as an interrupted sleep or a throwing connect call,
            // ends the task, and each non-null callback gets the connection-error message.
            e.printStackTrace();
            // 安全的异常处理
            Optional.ofNullable(totalWorkCallback)
                .ifPresent(DeviceConnectTask::notifyConnectError);
            Optional.ofNullable(scanCallback)
                .ifPresent(DeviceConnectTask::notifyConnectError);
        }
    }
    
    // 辅助方法：通知TotalWorkCallback连接异常
    private static void notifyConnectError(TotalWorkCallback callback) {
        callback.onNotConnect("连接异常！请重新连接此设备");
    }
    
    // 辅助方法：通知ScanCallback连接异常
    private static void notifyConnectError(ScanCallback callback) {
        callback.onNotConnect("连接异常！请重新连接此设备");
    }
}
