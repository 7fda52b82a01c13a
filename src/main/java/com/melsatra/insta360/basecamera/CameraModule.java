/*
 * Holds process-wide static state for the camera module: the Application passed to init and two
 * optional callbacks, one for camera attach and detach events and one for logging. Every field is
 * a public static with a plain setter and getter, so the whole process shares one value of each
 * and the last setter call wins. init must run before getApplicationContext, because that method
 * dereferences the stored application.
 */
package com.melsatra.insta360.basecamera;

import android.app.Application;
import android.content.Context;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

public class CameraModule {

    /**
     * Both callbacks stay null until their setters run, and the getters return them as stored, so
     * callers must handle null.
     */
    public static LoggerCallback loggerCallback;
    public static CameraModuleCallback cameraModuleCallback;

    public static Application application;

    /**
     * Get application
     * @return Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Get application context
     * @return Application Context
     * @see {@link Context#getApplicationContext()}
     */
    public static Context getApplicationContext() {
        // Throws NullPointerException if init has not been called yet, since application is still
        // null.
        return application.getApplicationContext();
    }

    public static CameraModuleCallback getCameraModuleCallback() {
        return cameraModuleCallback;
    }


    public static LoggerCallback getLoggerCallback() {
        return loggerCallback;
    }

    /**
     * Init with the application
     */
    public static void init(Application application) {
        CameraModule.application = application;
    }

    /**
     * Set camera callback
     */
    public static void setCameraModuleCallback(CameraModuleCallback cameraModuleCallback) {
        CameraModule.cameraModuleCallback = cameraModuleCallback;
    }

    /**
     * Set logger callback
     */
    public static void setLoggerCallback(LoggerCallback loggerCallback) {
        CameraModule.loggerCallback = loggerCallback;
    }

    /**
     * Implemented by the host to receive the BaseCamera instance on attach and detach, plus a flag
     * query for whether these callbacks are enabled.
     */
    public interface CameraModuleCallback {

        /**
         * If camera callback enabled
         */
        boolean isCameraCallbackEnabled();

        /**
         * On camera attached
         */
        void onCameraAttached(BaseCamera baseCamera);

        /**
         * On camera detached
         */
        void onCameraDetached(BaseCamera baseCamera);

    }

    /**
     * Each method takes a tag, a message or throwable, and an appendToFile flag that the logger
     * receives with every entry.
     */
    public interface LoggerCallback {

        void verbose(String tag, String msg, boolean appendToFile);

        void debug(String tag, String msg, boolean appendToFile);

        void info(String tag, String msg, boolean appendToFile);

        void warn(String tag, String msg, boolean appendToFile);

        void error(String tag, String msg, boolean appendToFile);

        void stackTrace(String tag, Throwable thr, boolean appendToFile);

    }

}
