/*
 * Holds the DarkEisStatus enum type for this notification.
 */
package com.melsatra.onecamera.cameranotification;

/** Notification of the dark-scene stabilisation state. */
public class NotifyDarkEisStatus {

    public enum DarkEisStatus {
    }
}
