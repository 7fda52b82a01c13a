/*
 * Helpers that look up remote users and streams across a list of rooms, filter input streams by
 * media type, pick the local user's default output streams, and build a mix configuration from one
 * video layout. getRemoteUserStreamByType gathers remote users from every room, pools their
 * streams and then calls getIStreamsByType with only default-type streams kept. The class holds no
 * state apart from its log tag, so the methods can be called in any order.
 */
package cn.rongcloud.rtc.wrapper.utils;

import cn.rongcloud.rtc.api.RCRTCBaseRoom;
import cn.rongcloud.rtc.api.RCRTCLocalUser;
import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;

import java.util.ArrayList;
import java.util.List;

public class RCRTCTool {

    private static final String TAG = "RCRTCRoomTool";

    /**
     * Rooms are checked in list order and the first non-null match wins. An empty list, or an id
     * that no room knows, returns null.
     */
    public static RCRTCRemoteUser getRemoteUser(List<RCRTCBaseRoom> list, String id) {
        RCRTCRemoteUser user = null;
        for (RCRTCBaseRoom room : list) {
            user = room.getRemoteUser(id);
            if (user != null) break;
        }
        return user;
    }

    /**
     * 通过UserID和流类型获取RCRTCInputStream
     */
    public static List<RCRTCInputStream> getRemoteUserStreamByType(List<RCRTCBaseRoom> list, List<String> userIds, RCRTCIWMediaType type) {
        // Returns null, not an empty list, when there are no ids or no type. Callers must check
        // for null.
        if (RCCollections.isNullOrEmpty(userIds) || type == null) {
            FinLog.e(TAG, "[getRemoteUserStreamByType] ==>  userId List or RCRTCIWMediaType is Null");
            return null;
        }
        List<RCRTCRemoteUser> users = new ArrayList<>();
        for (String uid : userIds) {
            // Each room is checked for each id. A user found in two rooms is added twice, so their
            // streams can appear twice in the result.
            for (RCRTCBaseRoom room : list) {
                RCRTCRemoteUser user = room.getRemoteUser(uid);
                if (user != null) users.add(user);
            }
        }
        // When users were found, the result is never null, but it can be empty if no stream
        // matches the type.
        if (RCCollections.isNullOrEmpty(users)) {
            FinLog.e(TAG, "[getRemoteUserStreamByType] ==>  not find RCRTCRemoteUser, uids:" + RCCollections.toString(userIds));
            return null;
        }

        List<RCRTCInputStream> inputs = new ArrayList<>();
        for (RCRTCRemoteUser user : users) {
            inputs.addAll(user.getStreams());
        }
        // Passing true keeps only streams whose type is DEFAULT.
        return getIStreamsByType(type, inputs, true);
    }

    /**
     * 根据流类型(支持的流类型参照IWMediaType)过滤RCRTCInputStream
     * @param ignoreNonDefault 是否过滤非默认类型的流
     */
    public static List<RCRTCInputStream> getIStreamsByType(RCRTCIWMediaType type, List<RCRTCInputStream> inputs, boolean ignoreNonDefault) {
        if (type == null) return null;
        List<RCRTCInputStream> streams = new ArrayList<>();
        for (RCRTCInputStream stream : inputs) {
            // With ignoreNonDefault set, non-default streams are dropped before the media check is
            // made.
            if (ignoreNonDefault && stream.getType() != RCRTCStream.RCRTCType.DEFAULT) continue;
            // AUDIO_VIDEO keeps every stream whatever its media type, and input order is kept. For
            // example, inputs [audio, video] with VIDEO give [video], and with AUDIO_VIDEO give
            // both.
            if (type == RCRTCIWMediaType.AUDIO_VIDEO) {
                streams.add(stream);
            } else if (type == RCRTCIWMediaType.AUDIO && stream.getMediaType() == RCRTCMediaType.AUDIO) {
                streams.add(stream);
            } else if (type == RCRTCIWMediaType.VIDEO && stream.getMediaType() == RCRTCMediaType.VIDEO) {
                streams.add(stream);
            }
        }
        return streams;
    }

    /**
     * 根据流类型返回本地用户默认的输出流
     */
    public static List<RCRTCOutputStream> getOStreamsByType(RCRTCIWMediaType type, RCRTCLocalUser local) {
        List<RCRTCOutputStream> streams = new ArrayList<>();
        // type must not be null, since a switch on a null enum throws NullPointerException.
        switch (type) {
            case VIDEO:
                streams.add(local.getDefaultVideoStream());
                break;
            case AUDIO:
                streams.add(local.getDefaultAudioStream());
                break;
            case AUDIO_VIDEO:
                // For AUDIO_VIDEO the list holds the audio stream first and the video stream
                // second.
                streams.add(local.getDefaultAudioStream());
                streams.add(local.getDefaultVideoStream());
                break;
            default:
                // Any type value not handled above returns null rather than an empty list.
                return null;
        }
        return streams;
    }

    /**
     * 根据布局创建混流配置
     * @param videoLayout 参数参照RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout
     * @param tinyVideo 是否设置为小流布局
     */
    public static RCRTCMixConfig createMixConfigByVideoLayout(RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout videoLayout, boolean tinyVideo) {
        RCRTCMixConfig mixConfig = new RCRTCMixConfig();
        RCRTCMixConfig.MediaConfig mediaConfig = new RCRTCMixConfig.MediaConfig();
        RCRTCMixConfig.MediaConfig.VideoConfig videoConfig = new RCRTCMixConfig.MediaConfig.VideoConfig();
        // Only one of the two layouts is set. The other stays at whatever a new VideoConfig holds.
        // Each call builds new config objects.
        if (tinyVideo) {
            videoConfig.setTinyVideoLayout(videoLayout);
        } else {
            videoConfig.setVideoLayout(videoLayout);
        }
        mediaConfig.setVideoConfig(videoConfig);
        mixConfig.setMediaConfig(mediaConfig);
        return mixConfig;
    }
}
