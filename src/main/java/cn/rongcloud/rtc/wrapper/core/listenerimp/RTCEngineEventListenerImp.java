/*
 * Receives engine-wide SDK events and forwards them to the wrapper engine's listeners. Errors and
 * kicks go to the event listener. Local audio or video device events are converted to wrapper
 * error types and go to the device error listener. A kick also resets the shared room state.
 */
package cn.rongcloud.rtc.wrapper.core.listenerimp;

import cn.rongcloud.rtc.api.callback.IRCRTCEngineEventListener;
import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCVideoEventCode;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.wrapper.RCRTCIWEngineImpl;
import cn.rongcloud.rtc.wrapper.RCRTCIWrapper;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCRoomWrapper;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

/** RCRTCEngine事件汇总 */
public class RTCEngineEventListenerImp extends IRCRTCEngineEventListener {

  private final RCRTCIWEngineImpl engine;
  // 房间管理
  private final RTCRoomWrapper roomHelper;


  public RTCEngineEventListenerImp(
      RCRTCIWEngineImpl engine,
      RTCRoomWrapper helper) {
    this.engine = engine;
    this.roomHelper = helper;
  }


  @Override public void onError(RTCErrorCode errorCode) {
    RCWrapperLog.logL("onError", "errorCode", errorCode);
    // The base handler runs before the wrapper listener is told.
    super.onError(errorCode);
    engine.getListener().onError(errorCode.getValue(), errorCode.getReason());
  }

  private void onLeaveRoom(){
    // 重置房间状态
    if (roomHelper != null) {
      // Null-checked because the constructor accepts any helper, null included.
      roomHelper.onReset();
    }
  }

  /**
   * 被踢出房间
   * @param roomId 房间id
   * @param reason 被踢原因
   */
  @Override public void onKicked(String roomId, RCRTCParamsType.RCRTCKickedReason reason) {
    RCWrapperLog.logL("onKicked",
        "roomId|reason", roomId, reason!=null?reason.name():"");
    // A null kick reason is sent as an empty string, and the listener is notified before the room
    // state is reset.
    engine.getListener().onKicked(roomId, reason!=null?reason.name():"");
    onLeaveRoom();
  }

  @Override public void onLocalAudioEventNotify(RCRTCAudioEventCode eventCode) {
    RCWrapperLog.logL("onLocalAudioEventNotify", "event", eventCode.name());
    // The SDK event code is mapped to a wrapper device error type before it reaches the device
    // error listener.
    engine.getLocalDeviceErrorListener().onAudioDeviceError(
        RCRTCIWrapper.toAudioDeviceErrorType(eventCode));

  }

  @Override public void onLocalVideoEventNotify(RCRTCVideoEventCode eventCode) {
    RCWrapperLog.logL("onLocalVideoEventNotify", "event", eventCode.name());
    engine.getLocalDeviceErrorListener().onVideoDeviceError(
        RCRTCIWrapper.toVideoDeviceErrorType(eventCode));

  }

}
