/*
 * Derives, from a camera type and a connection type, which option ids and option key lists apply,
 * and whether the type belongs to a fixed special set. Option ids and key lists are chosen by the
 * enum's ordinal position, so reordering or inserting CameraType constants changes which branch a
 * type falls into. Unmatched types fall back to an empty id array, a broad default key list or an
 * empty multi-video list.
 */
package app.camera.sync;

import app.camera.sync.error.CameraErrors;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.onecamera.OneDriverInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraCapabilities {
    public final CameraType cameraType;
    public final BaseCamera.ConnectType connectType;

    public CameraCapabilities(CameraType cameraType, BaseCamera.ConnectType connectType) {
        this.cameraType = cameraType;
        this.connectType = connectType;
    }

    /**
     * Returns a fresh array on each call, so callers may modify it; unlisted ordinals get a
     * zero-length array rather than null.
     */
    public int[] getOptionIds() {
        // Branches on the CameraType ordinal.
        switch (this.cameraType.ordinal()) {
            case 2:
                return new int[]{1, 6, 7, 2, 9, 12, 17};
            case 11:
                return new int[]{1, 6, 7, 9, 17};
            case 12:
                return new int[]{6, 7, 22, 17, 16};
            default:
                return new int[0];
        }
    }

    public List<String> getBleOptionKeys() {
        // Any connection other than BLE skips the per-type lists and takes its keys from
        // CameraErrors.
        if (this.connectType != BaseCamera.ConnectType.BLE) {
            return CameraErrors.getOptionKeys();
        }
        // Branches on the CameraType ordinal.
        switch (this.cameraType.ordinal()) {
            case 8:
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove keys from
                // any of these results.
                return Arrays.asList("camera_type", "serial_number", "firmwarerevision", "activate_time",
                        "battery_status-battery_level", "battery_status-battery_scale", "wifi_ssid", "wifi_password",
                        "wifi_passwd_version", "wifi_channel", "wifi_mode", "wifi_channel_country", "wifi_state",
                        "media_offset", "sensor_type", "bt_wakeup_sw", "camera_ota_pkg_version", "box_ota_pkg_version");
            case 12:
                return Arrays.asList("camera_type", "serial_number", "firmwarerevision", "activate_time",
                        "battery_status-battery_level", "battery_status-battery_scale", "wifi_ssid", "wifi_password",
                        "wifi_passwd_version", "wifi_channel", "wifi_mode", "wifi_channel_country", "wifi_state",
                        "media_offset", "sensor_type", "bt_wakeup_sw", "enableInternalSplicing");
            case 9:
                return Arrays.asList("camera_type", "serial_number", "media_offset");
            case 13:
                // This ordinal gets an immutable empty list, meaning no BLE option keys at all,
                // unlike the default branch.
                return Collections.emptyList();
            default:
                // Ordinals 2 and 11 have their own option ids but are not listed here, so over BLE
                // they get this broad default list.
                return Arrays.asList("video_resolution-width", "video_resolution-height", "video_resolution-fps",
                        "video_bitrate", "image_flicker", "origin_offset", "battery_status-power_type",
                        "battery_status-battery_level", "battery_status-battery_scale", "chargebox_connected_state",
                        "chargingbox_battery_status-power_type", "chargingbox_battery_status-battery_level",
                        "chargingbox_battery_status-battery_scale", "local_time", "time_zone_seconds_from_gmt", "mute",
                        "serial_number", "activate_time", "storage_state-card_state", "storage_state-free_space",
                        "storage_state-total_space", "media_offset", "firmwarerevision", "wifi_ssid", "wifi_password",
                        "wifi_channel", "wifi_mode", "wifi_channel_country", "authorization_id", "second_stream_res",
                        "photo_sub_mode", "video_sub_mode", "camera_type", "bt_remote_version", "bt_remote_type",
                        "video_encode_type", "sensor0_serial_vr360", "sensor1_serial_vr360", "sensor_serial_vr180",
                        "is_selfie", "camera_posture", "expect_output", "focus_sensor", "gyro_time_stamp",
                        "sensor_type", "camera_language");
        }
    }

    /**
     * Membership is tested by enum identity against a list rebuilt on each call, so ordinals play
     * no part here.
     */
    public boolean isSpecialCamera() {
        return Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONERS, CameraType.ONEX2, CameraType.X3,
                CameraType.X4, CameraType.GO2, CameraType.GO3, CameraType.IAC1, CameraType.IAC2).contains(this.cameraType);
    }

    /**
     * Only ordinals 2, 11 and 12 get keys, which are read by reflection from the String-typed
     * fields of OneDriverInfo.MultiVideoOptions.
     */
    public List<String> getMultiVideoOptionKeys() {
        // Branches on the CameraType ordinal.
        switch (this.cameraType.ordinal()) {
            case 2:
            case 11:
            case 12:
                List<String> result = new ArrayList<>();
                // getDeclaredFields returns fields in no guaranteed order, so key order may differ
                // across runtimes; fields that are not Strings are skipped.
                for (Field field : OneDriverInfo.MultiVideoOptions.class.getDeclaredFields()) {
                    if (field.getType().equals(String.class)) {
                        try {
                            // Passing null as the target reads a static field's value.
                            result.add((String) field.get(null));
                        } catch (IllegalAccessException e) {
                            // A field that cannot be accessed is left out after its trace is
                            // printed, and the loop continues.
                            e.printStackTrace();
                        }
                    }
                }
                return result;
            default:
                return Collections.emptyList();
        }
    }
}
