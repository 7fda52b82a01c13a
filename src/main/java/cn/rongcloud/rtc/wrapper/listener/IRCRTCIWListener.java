package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;

import io.rong.imlib.model.Message;

/**
 * Callback contract for room, stream, live mix, audio, camera, SEI and sub-room events; most
 * result callbacks pair an int code with a message describing that result.
 */
public interface IRCRTCIWListener {
    /**
     * 已离开房间
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onRoomLeft(int code, String message);

    /**
     * 已加入房间
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onRoomJoined(int code, String message);

    /**
     * 用户加入
     *
     * @param roomId 房间 ID
     * @param userId 用户 ID
     */
    void onUserJoined(String roomId, String userId);

    /**
     * 用户离开
     *
     * @param roomId 房间 ID
     * @param userId 用户 ID
     */
    void onUserLeft(String roomId, String userId);

    /**
     * 用户掉线
     *
     * @param roomId 房间 ID
     * @param userId 用户 ID
     */
    void onUserOffline(String roomId, String userId);

    /**
     * 被踢出房间
     *
     * @param roomId  房间 ID
     * @param operator 操作者用户 ID
     */
    void onKicked(String roomId, String operator);

    /**
     * 请求加入子房间结果
     *
     * @param roomId  房间 ID
     * @param subRoomId 子房间 ID
     * @param code    结果码
     * @param message 结果消息
     */
    void onJoinSubRoomRequested(String roomId, String subRoomId, int code, String message);

    /**
     * 已加入子房间
     *
     * @param roomId 房间 ID
     * @param code    结果码
     * @param message 结果消息
     */
    void onSubRoomJoined(String roomId, int code, String message);

    /**
     * 请求取消加入子房间结果
     *
     * @param roomId    房间 ID
     * @param subRoomId 子房间 ID
     * @param code      结果码
     * @param message   结果消息
     */
    void onJoinSubRoomRequestCanceled(String roomId, String subRoomId, int code, String message);

    /**
     * 已离开子房间
     *
     * @param roomId    房间 ID
     * @param status    原因码
     * @param message   原因消息
     */
    void onSubRoomLeft(String roomId, int status, String message);

    /**
     * 子房间解散
     *
     * @param roomId    房间 ID
     * @param subRoomId    子房间 ID
     */
    void onSubRoomDisband(String roomId, String subRoomId);

    /**
     * 子房间被封
     *
     * @param subRoomId    子房间 ID
     */
    void onSubRoomBanded(String subRoomId);

    /**
     * 已切换直播角色
     *
     * @param role    直播角色
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveRoleSwitched(RCRTCIWRole role, int code, String message);

    /**
     * 发布本地媒体流结果
     *
     * @param type 媒体类型
     */
    void onPublished(RCRTCIWMediaType type, int code, String message);

    /**
     * 取消发布本地媒体流结果
     *
     * @param type 媒体类型
     */
    void onUnpublished(RCRTCIWMediaType type, int code, String message);

    /**
     * 订阅远端媒体流结果
     *
     * @param userId 用户 ID
     * @param type 媒体类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onSubscribed(String userId, RCRTCIWMediaType type, int code, String message);

    /**
     * 取消订阅远端媒体流结果
     *
     * @param userId 用户 ID
     * @param type 媒体类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onUnsubscribed(String userId, RCRTCIWMediaType type, int code, String message);

    /**
     * 发布本地自定义媒体流结果
     *
     * @param streamId 媒体流ID
     * @param code    结果码
     * @param message 错误内容
     */
    void onCustomStreamPublished(String streamId, int code, String message);

    /**
     * 取消发布本地自定义媒体流结果
     *
     * @param streamId 媒体流ID
     * @param code    结果码
     * @param message 错误内容
     */
    void onCustomStreamUnpublished(String streamId, int code, String message);

    /**
     * 订阅远端媒体流结果
     *
     * @param streamId 媒体流ID
     * @param userId 用户 ID
     * @param type 媒体类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onCustomStreamSubscribed(String streamId, String userId, RCRTCIWMediaType type, int code, String message);

    /**
     * 取消订阅远端媒体流结果
     *
     * @param streamId 媒体流ID
     * @param userId 用户 ID
     * @param type 媒体类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onCustomStreamUnsubscribed(String streamId, String userId, RCRTCIWMediaType type, int code, String message);

    /**
     * 本地自定义媒体流发布完成
     *
     * @param streamId 媒体流ID
     */
    void onCustomStreamPublishFinished(String streamId);

    /**
     * 远端用户媒体流发布通知
     *
     * @param roomId   房间 ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemotePublished(String roomId, String userId, RCRTCIWMediaType type);

    /**
     * 远端用户媒体流取消发布通知
     *
     * @param roomId   房间 ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemoteUnpublished(String roomId, String userId, RCRTCIWMediaType type);

    /**
     * 远端用户媒体流状态改变通知
     *
     * @param roomId   房间 ID
     * @param userId   用户 ID
     * @param type     媒体类型
     * @param disabled 标识是否禁用
     */
    void onRemoteStateChanged(String roomId, String userId, RCRTCIWMediaType type, boolean disabled);

    /**
     * 远端用户媒体流首帧通知
     *
     * @param roomId   房间 ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemoteFirstFrame(String roomId, String userId, RCRTCIWMediaType type);

    /**
     * 远端用户自定义媒体流发布通知
     *
     * @param roomId   房间 ID
     * @param streamId 媒体流ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemoteCustomStreamPublished(String roomId, String userId, String streamId, RCRTCIWMediaType type);

    /**
     * 远端用户自定义媒体流取消发布通知
     *
     * @param roomId   房间 ID
     * @param streamId 媒体流ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemoteCustomStreamUnpublished(String roomId, String userId, String streamId, RCRTCIWMediaType type);

    /**
     * 远端用户自定义媒体流状态改变通知
     *
     * @param roomId   房间 ID
     * @param streamId 媒体流ID
     * @param userId   用户 ID
     * @param type     媒体类型
     * @param disabled 标识是否禁用
     */
    void onRemoteCustomStreamStateChanged(String roomId, String userId, String streamId, RCRTCIWMediaType type, boolean disabled);

    /**
     * 远端用户自定义媒体流首帧通知
     *
     * @param roomId   房间 ID
     * @param streamId 媒体流ID
     * @param userId   用户 ID
     * @param type     媒体类型
     */
    void onRemoteCustomStreamFirstFrame(String roomId, String userId, String streamId, RCRTCIWMediaType type);

    /**
     * 远端直播角色切换
     *
     * @param userId   用户 ID
     * @param position 音视频位置
     * @param role     角色
     */
    void onRemoteLiveRoleSwitched(String userId, String position, RCRTCIWRole role);

    /**
     * 音频混音开始播放
     */
    void onAudioMixingStarted();

    /**
     * 音频混音播放结束
     */
    void onAudioMixingFinished();

    /**
     * 音频混音暂停播放
     */
    void onAudioMixingPaused();

    /**
     * 音频混音停止播放
     */
    void onAudioMixingStopped();

    /**
     * 音频混音播放进度
     *
     * @param timeMs 毫秒
     */
    void onAudioMixingProgressReported(float timeMs);

    /**
     * 音频效果创建结果
     */
    void onAudioEffectCreated(int id, int code, String message);

    /**
     * 音频效果播放完成
     */
    void onAudioEffectFinished(int id);

    /**
     * 切换摄像头结果
     *
     * @param position 摄像头方向
     * @param code    结果码
     * @param message 错误内容
     */
    void onCameraSwitched(RCRTCIWCamera position, int code, String message);

    /**
     * 开启或关闭摄像头结果
     *
     * @param enabled     是否开启摄像头
     * @param code      结果码
     * @param message   错误内容
     */
    void onCameraEnabled(boolean enabled, int code, String message);

    /**
     * IM 消息接收
     *
     * @param roomId  房间 ID
     * @param message IM 消息
     */
    void onMessageReceived(String roomId, Message message);

    /**
     * 接收 SEI
     *
     * @param roomId   房间 ID
     * @param streamId 远端用户 ID
     * @param sei      远端 SEI
     */
    void onSeiReceived(String roomId, String streamId, String sei);

    /**
     * SEI 发送结果
     *
     * @param enabled true，开始发送；false，停止发送
     * @param code    结果码
     * @param message 错误内容
     */
    void onSeiEnabled(boolean enabled, int code, String message);

    /**
     * 请求加入副房间通知
     *
     * @param roomId 房间 ID
     * @param subRoomId 副房间 ID
     * @param requestId 请求 ID
     */
    void onJoinSubRoomRequestReceived(String roomId, String subRoomId, String requestId);

    /**
     * 请求取消加入副房间通知
     *
     * @param roomId 房间 ID
     * @param subRoomId 副房间 ID
     * @param requestId 请求 ID
     */
    void onCancelJoinSubRoomRequestReceived(String roomId, String subRoomId, String requestId);

    /**
     * 应答请求加入副房间结果通知
     *
     * @param roomId  房间 ID
     * @param subRoomId  副房间 ID
     * @param accepted  是否同意
     */
    void onJoinSubRoomRequestResponded(String roomId, String subRoomId, boolean accepted, int code, String message);

    /**
     * 接收请求加入副房间结果应答通知
     *
     * @param roomId  房间 ID
     * @param subRoomId  副房间 ID
     * @param accepted  是否同意
     */
    void onJoinSubRoomRequestResponseReceived(String roomId, String subRoomId, boolean accepted, String requestId);

    /**
     * 添加直播推流地址结果
     *
     * @param url     推流地址
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveCdnAdded(String url, int code, String message);

    /**
     * 移除直播推流地址结果
     *
     * @param url     推流地址
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveCdnRemoved(String url, int code, String message);

    /**
     * 订阅直播混流数据结果
     *
     * @param type    音视频类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveMixSubscribed(RCRTCIWMediaType type, int code, String message);

    /**
     * 取消订阅直播流结果
     *
     * @param type    音视频类型
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveMixUnsubscribed(RCRTCIWMediaType type, int code, String message);

    /**
     * 混流首帧通知
     *
     * @param type    音视频类型
     */
    void onRemoteLiveMixFirstFrame(RCRTCIWMediaType type);

    /**
     * 直播混流背景色设置结果
     *
     * @param code   结果码
     * @param message 错误内容
     */
    void onLiveMixBackgroundColorSet(int code, String message);

    /**
     * 直播混流音频码率设置结果
     *
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveMixAudioBitrateSet(int code, String message);

    /**
     * 直播混流渲染模式设置结果
     *
     * @param code 结果码
     * @param message 错误内容
     */
    void onLiveMixRenderModeSet(int code, String message);

    /**
     * 直播混流内部 CDN 流订阅结果
     *
     * @param code 结果码
     * @param message 错误内容
     */
    void onLiveMixInnerCdnStreamSubscribed(int code, String message);

    /**
     * 直播混流内部 CDN 流取消订阅结果
     *
     * @param code 结果码
     * @param message 错误内容
     */
    void onLiveMixInnerCdnStreamUnsubscribed(int code, String message);

    /**
     * 远端直播混流收到内部 CDN 流发布通知
     */
    void onRemoteLiveMixInnerCdnStreamPublished();

    /**
     * 远端直播混流收到内部 CDN 流取消发布通知
     */
    void onRemoteLiveMixInnerCdnStreamUnpublished();

    /**
     * 直播混流自定义布局设置结果
     *
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveMixCustomLayoutsSet(int code, String message);

    /**
     * 直播混流自定义音频设置结果
     *
     * @param code    结果码
     * @param message 错误内容
     */
    void onLiveMixCustomAudiosSet(int code, String message);

    /**
     * 直播混流布局模式设置结果
     *
     * @param code        结果码
     * @param message     错误内容
     */
    void onLiveMixLayoutModeSet(int code, String message);

    /**
     * 设置水印结果
     *
     * @param code        结果码
     * @param message     错误内容
     */
    void onWatermarkSet(int code, String message);

    /**
     * 错误回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);

    /**
     * 网络探测启动结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onNetworkProbeStarted(int code, String message);

    /**
     * 网络探测停止结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onNetworkProbeStopped(int code, String message);

    /**
     * 移除水印结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onWatermarkRemoved(int code, String message);

    /**
     * 远端直播混流媒体资源发布时回调
     */
    void onRemoteLiveMixPublished(RCRTCIWMediaType mediaType);

    /**
     * 远端直播混流媒体资源取消发布时回调
     */
    void onRemoteLiveMixUnpublished(RCRTCIWMediaType mediaType);

    /**
     * 设置本地直播混流内部 CDN 流视频分辨率结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onLocalLiveMixInnerCdnVideoResolutionSet(int code, String message);

    /**
     * 设置本地直播混流内部 CDN 流视频帧率结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onLocalLiveMixInnerCdnVideoFpsSet(int code, String message);

    /**
     * 直播混流内推流结果
     *
     * @param enabled 使能
     * @param code    结果码
     * @param message 结果信息
     */
    void onLiveMixInnerCdnStreamEnabled(boolean enabled, int code, String message);

    /**
     * 设置直播混流视频分辨率结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onLiveMixVideoResolutionSet(boolean tiny, int code, String message);

    /**
     * 设置直播混流视频码率结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onLiveMixVideoBitrateSet(boolean tiny, int code, String message);

    /**
     * 设置直播混流视频帧率结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onLiveMixVideoFpsSet(boolean tiny, int code, String message);

    /**
     * 直播混流 SEI 的接收结果
     *
     * @param sei SEI 信息
     */
    void onLiveMixSeiReceived(String sei);
}
