/*
 * Static helpers for camera sync. mapErrorCode turns a handful of camera error codes into other
 * codes and passes the rest through unchanged. getOptionKeys supplies a fixed list of option key
 * names, and getPhotographyOptionNames collects the String constants declared on
 * OneDriverInfo.PhotographyOptions by reflection. The class keeps no state, and each list method
 * builds a new list on every call.
 */
package app.camera.sync.error;

import com.melsatra.onecamera.OneDriverInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraErrors {

    /**
     * Only the five listed codes change. For example, -500 becomes -14172 and -213 becomes -14175,
     * while any other value, including 0 or a positive code, comes back as given.
     */
    public static int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case -501:
                return -14173;
            case -500:
                return -14172;
            case -502:
                return -14169;
            case -214:
                return -14041;
            case -213:
                return -14175;
            default:
                return errorCode;
        }
    }

    public static List<String> getOptionKeys() {
        // Arrays.asList returns a fixed-size list backed by a new array on each call, so callers
        // may replace entries but add or remove throws UnsupportedOperationException. The keys
        // keep their written order, and grouped names share a prefix followed by a dash and a
        // suffix such as width or height.
        return Arrays.asList(
                "video_resolution-width"
                , "video_resolution-height"
                , "video_resolution-fps"
                , "video_bitrate"
                , "photo_size-width"
                , "photo_size-height"
                , "image_flicker"
                , "origin_offset"
                , "ofigin_offset_v2"
                , "ofigin_offset_v3"
                , "battery_status-power_type"
                , "battery_status-battery_level"
                , "battery_status-battery_scale"
                , "battery_status-battery_type"
                , "chargebox_connected_state"
                , "chargebox_usb_connected_state"
                , "chargingbox_battery_status-battery_type"
                , "chargingbox_battery_status-power_type"
                , "chargingbox_battery_status-battery_level"
                , "chargingbox_battery_status-battery_scale"
                , "local_time"
                , "time_zone_seconds_from_gmt"
                , "mute"
                , "serial_number"
                , "activate_time"
                , "quick_capture_enable"
                , "pressoptions-click"
                , "pressoptions-doubleclick"
                , "pressoptions-tripleclick"
                , "pressoptions-longpress"
                , "pressoptions-shutdown_click"
                , "pressoptions-shutdown_double_click"
                , "pressoptions-shutdown_triple_click"
                , "pressoptions-shutdown_long_press"
                , "pressoptions-shutdown_short_press"
                , "storage_state-card_state"
                , "storage_state-card_location"
                , "storage_state-free_space"
                , "storage_state-total_space"
                , "media_offset"
                , "media_offset_v2"
                , "media_offset_v3"
                , "firmwarerevision"
                , "wifi_ssid"
                , "camera_ota_pkg_version"
                , "box_ota_pkg_version"
                , "camera_device_version"
                , "camera_ble_version"
                , "box_version"
                , "box_bt_version"
                , "wifi_password"
                , "wifi_channel"
                , "wifi_state"
                , "wifi_mode"
                , "wifi_channel_country"
                , "authorization_id"
                , "second_stream_res"
                , "photo_sub_mode"
                , "video_sub_mode"
                , "camera_type"
                , "bt_remote_version"
                , "bt_remote_type"
                , "video_encode_type"
                , "sensor0_serial_vr360"
                , "sensor1_serial_vr360"
                , "sensor_serial_vr180"
                , "sensor_serials"
                , "is_selfie"
                , "camera_posture"
                , "expect_output"
                , "focus_sensor"
                , "gyro_time_stamp"
                , "sensor_type"
                , "camera_language"
                , "offset_states"
                , "wifi_passwd_version"
                , "uuid"
                , "bt_wakeup_sw"
                , "dark_eis_enable_global"
                , "metering_enable_global"
                , "button_follow_options-click"
                , "button_follow_options-double_click"
                , "button_follow_options-triple_click"
                , "button_follow_options-long_press"
                , "button_follow_options-shutdown_click"
                , "button_follow_options-shutdown_double_click"
                , "button_follow_options-shutdown_triple_click"
                , "button_follow_options-shutdown_long_press"
                , "camera_posture_when_capture_start"
                , "chargebox_connected_state_when_capture_start"
                , "window_crop_src_width"
                , "window_crop_src_height"
                , "window_crop_dst_width"
                , "window_crop_dst_height"
                , "window_crop_offset_x"
                , "window_crop_offset_y"
                , "assistive_grid_enable"
                , "freeframe_grid_enable"
                , "enableInternalSplicing"
        );
    }

    public static List<String> getPhotographyOptionNames(){
        List<String> photographyOptionNames = new ArrayList<>();
        // getDeclaredFields returns only the fields declared on that class, not inherited ones,
        // and in no particular order, so the returned names have no fixed order.
        for (Field field : OneDriverInfo.PhotographyOptions.class.getDeclaredFields()) {
            // Only fields whose type is exactly String are read, and all other fields are skipped.
            // Passing null to field.get reads the field as a static value with no receiver object.
            if (field.getType().equals(String.class)) {
                try {
                    photographyOptionNames.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // A field that cannot be accessed has its stack trace printed and is left out,
                    // so the list can be shorter than the number of String fields instead of the
                    // call failing.
                    e.printStackTrace();
                }
            }
        }
        // With no matching fields the result is an empty, modifiable ArrayList.
        return photographyOptionNames;
    }
}
