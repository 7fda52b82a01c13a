/*
 * Wraps RCRTCEngine as one shared wrapper engine that returns int result codes and reports
 * asynchronous outcomes through a single registered IRCRTCIWListener. Room, publish, subscribe,
 * live-mix, sub-room and remote-view calls go to an RTCRoomWrapper, sound effects go to
 * RTCAudioEffectWrapper and music mixing goes to RTCAudioMixerWrapper. All three are built in the
 * constructor with a reference back to this object. Local camera and microphone calls act directly
 * on the engine's default streams, and file-based custom streams are kept in a map keyed by tag.
 * Most entry points first check that the engine or wrapper they need is still set, and return
 * ENGINE_DESTROYED once destroy() has nulled them. After that, newInstance must be called again to
 * get a working engine.
 */
package cn.rongcloud.rtc.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;

import cn.rongcloud.rtc.api.RCRTCAudioRouteManager;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioRouteListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoOutputFrameListener;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCRect;
import cn.rongcloud.rtc.base.RCRTCVideoFrame;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.engine.RTCEngineImpl;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWAudioConfig;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWVideoConfig;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioMixingMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCameraCaptureOrientation;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixLayoutMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixRenderMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.core.listenerimp.IRCRTCProbeTestListenerImpl;
import cn.rongcloud.rtc.wrapper.core.listenerimp.IRCRTCStatusReportListenerImpl;
import cn.rongcloud.rtc.wrapper.core.listenerimp.RTCEngineEventListenerImp;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCAudioEffectWrapper;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCAudioMixerWrapper;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCRoomWrapper;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWAudioRouteingListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWLocalDeviceErrorListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWStatsListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWNetworkProbeListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableVideoFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnWritableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnWritableVideoFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWStatusListener;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomLayout;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomStream;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

import io.rong.common.RLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The object passes itself as this to each helper wrapper and to the engine event listener, so
 * they share its engine, listener and camera state. Its lifetime runs from newInstance to destroy.
 */
public final class RCRTCIWEngineImpl extends RCRTCIWEngine implements IRTCEngineForInternal {

    private final static String TAG = "RCRTCIWEngineImpl";

    /**
     * Holds the single shared instance. newInstance fills it, and onInternalDestroy clears it, so
     * the next newInstance builds a new engine instead of returning a torn-down one.
     */
    private static RCRTCIWEngine instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class. The
     * watermark set and removed callbacks posted to it therefore run on that thread, not on the
     * caller's.
     */
    private static Handler mHandler = new Handler();

    /**
     * The application's callback target. It stays null until setListener is called and is reset to
     * null by onInternalDestroy. Code reads it through getListener, so a missing listener becomes
     * the logging proxy instead of a null dereference.
     */
    private IRCRTCIWListener listener;
    private IRCRTCIWListener rtcListenerProxy = (IRCRTCIWListener) Proxy.newProxyInstance(RCRTCIWEngineImpl.class.getClassLoader(), new Class[]{IRCRTCIWListener.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            RLog.e(TAG, "RCRTCIWListener is null" + " method: " + method.getName());
            return null;
        }
    });

    /**
     * Receiver for local device errors. It is only assigned while the engine exists and is read
     * through getLocalDeviceErrorListener.
     */
    private IRCRTCIWLocalDeviceErrorListener localDeviceErrorListener;
    /**
     * Same pattern as rtcListenerProxy, for device errors. Each call logs the method name and does
     * nothing else.
     */
    private IRCRTCIWLocalDeviceErrorListener localDeviceErrorListenerProxy = (IRCRTCIWLocalDeviceErrorListener) Proxy.newProxyInstance(RCRTCIWEngineImpl.class.getClassLoader(), new Class[]{IRCRTCIWLocalDeviceErrorListener.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            RLog.e(TAG, "IRCRTCIWLocalDeviceErrorListener is null" + " method: " + method.getName());
            return null;
        }
    });

    /**
     * True only after a camera start has succeeded and before a stop, a successful leaveRoom or
     * destroy. whichCamera uses it to decide whether cameraCache is meaningful.
     */
    private boolean cameraStateCache = false;
    /**
     * Last known camera facing, set from the isFront or front flag in start and switch callbacks.
     * It is reported only while cameraStateCache is true and is reset to NONE when leaving a room
     * or destroying.
     */
    private RCRTCIWCamera cameraCache = RCRTCIWCamera.NONE;

    /**
     * The engine from RCRTCEngine.getInstance(). A null value is the destroyed signal used
     * throughout: onInternalDestroy clears it after unInit, and most local-media methods return
     * ENGINE_DESTROYED when getEngine() yields null.
     */
    private RCRTCEngine engine;
    /**
     * Handles room-level operations. It is nulled together with the engine on destroy, and its
     * nullness is the destroyed check for every forwarding method.
     */
    private RTCRoomWrapper roomWrapper;
    /**
     * Sound-effect helper. Each effect method returns ENGINE_DESTROYED once this is null.
     */
    private RTCAudioEffectWrapper audioEffectWrapper;
    /**
     * Music-mixing helper. Every mixing method checks this field, even though the log text names
     * the effect wrapper.
     */
    private RTCAudioMixerWrapper audioMixerWrapper;
    private Context context;

    /**
     * Local custom streams keyed by the tag given to createCustomStreamFromFile. It is created in
     * the constructor and nulled on destroy at the same time as engine and roomWrapper, so methods
     * that check one of those first can read the map.
     */
    private ConcurrentHashMap<String, RCRTCIWCustomStream> customStreams;

    /**
     * Double-checked creation under the class lock. Only the first call, or the first after
     * destroy, uses context and engineSetup. Later calls return the existing instance and ignore
     * their arguments apart from logging the setup.
     */
    static RCRTCIWEngine newInstance(Context context, RCRTCIWEngineSetup engineSetup) {
        RCWrapperLog.logT("newInstance", "setup", engineSetup);
        if (RCRTCIWEngineImpl.instance == null) {
            synchronized (RCRTCIWEngineImpl.class) {
                if (RCRTCIWEngineImpl.instance == null) {
                    RCRTCIWEngineImpl.instance = new RCRTCIWEngineImpl(context, engineSetup);
                }
            }
        }
        return instance;
    }


    /**
     * Configures the shared engine in a fixed order: optional media server URL, then init, then
     * the helper wrappers, then the event listener. A null engineSetup is accepted and produces
     * wrappers without audio or video setup.
     */
    private RCRTCIWEngineImpl(Context context, RCRTCIWEngineSetup engineSetup) {
        this.context = context;
        RCWrapperLog.logT(TAG, "setup", engineSetup);
        engine = RCRTCEngine.getInstance();
        if (engineSetup != null) {
            // The media URL is pushed to the engine before init so that init runs with it in
            // place. A null URL leaves the engine's own setting untouched.
            if (engineSetup.getMediaUrl() != null) {
                engine.setMediaServerUrl(engineSetup.getMediaUrl());
            }
        }
        // The setup is converted even when it is null, and that conversion is left to
        // RCRTCIWrapper.toConfig.
        engine.init(context, RCRTCIWrapper.toConfig(engineSetup));
        // The room wrapper receives the audio and video setup from engineSetup when one is given,
        // otherwise null for both.
        if (engineSetup != null) {
            roomWrapper = new RTCRoomWrapper(this, engineSetup.getAudioSetup(), engineSetup.getVideoSetup());
        } else {
            roomWrapper = new RTCRoomWrapper(this, null, null);
        }
        audioEffectWrapper = new RTCAudioEffectWrapper(this);
        audioMixerWrapper = new RTCAudioMixerWrapper(this);
        // The event listener is registered only after roomWrapper exists because it is constructed
        // with it. Engine events reach both this object and the room wrapper from then on.
        engine.registerEventListener(new RTCEngineEventListenerImp(this, roomWrapper));

        customStreams = new ConcurrentHashMap<>();
    }

    /**
     * Public teardown. All work is done in onInternalDestroy, after which this object answers most
     * calls with ENGINE_DESTROYED.
     */
    @Override
    public void destroy() {

        onInternalDestroy();

    }

    /**
     * Releases resources in dependency order. It first clears the shared instance, listener and
     * context, then releases the file streams and the three wrappers while the engine is still
     * initialised, then calls unInit, and finally nulls every reference and resets the camera
     * cache.
     */
    private void onInternalDestroy() {
        instance = null;
        listener = null;
        context = null;
        if (customStreams != null) {
            // Only FILE-type custom streams get release(). Entries of any other type are simply
            // dropped when the map is cleared.
            Collection<RCRTCIWCustomStream> streams = customStreams.values();
            for (RCRTCIWCustomStream stream : streams) {
                if (stream.getType() == RCRTCIWStreamType.FILE) {
                    ((RCRTCFileVideoOutputStream) stream.getStream()).release();
                }
            }
            customStreams.clear();
        }
        // The wrappers release before engine.unInit runs further down, so any engine access they
        // make during release still finds a live engine.
        if (roomWrapper != null) {
            roomWrapper.release();
        }
        if (audioEffectWrapper != null) {
            audioEffectWrapper.release();
        }
        if (audioMixerWrapper != null) {
            audioMixerWrapper.release();
        }
        // The engine is uninitialised only after all wrappers and streams that use it have been
        // released. The field is nulled afterwards.
        if (engine != null) {
            engine.unInit();
        }
        // The fields are nulled last, so the null checks in the public methods begin to fail only
        // after teardown has finished.
        customStreams = null;
        audioEffectWrapper = null;
        roomWrapper = null;
        audioMixerWrapper = null;
        engine = null;
        // The camera cache is reset so a later whichCamera reading state on this object reports no
        // camera.
        cameraStateCache = false;
        cameraCache = RCRTCIWCamera.NONE;
    }


    /**
     * Public entry that narrows RCRTCIWListener to IRCRTCIWListener and stores it. Passing null
     * falls back to the logging proxy.
     */
    @Override
    public void setListener(RCRTCIWListener l) {
        setListener((IRCRTCIWListener) l);
    }

    /**
     * Forwards to the private overload through a cast to IRCRTCIWStatsListener.
     */
    @Override
    public int setStatsListener(RCRTCIWStatusListener listener) {
        return setStatsListener((IRCRTCIWStatsListener) listener);
    }

    /**
     * Installs the status report listener on the engine. Passing null unregisters it. A non-null
     * listener is wrapped in IRCRTCStatusReportListenerImpl with the current roomWrapper, so each
     * call replaces any earlier registration.
     */
    private int setStatsListener(IRCRTCIWStatsListener listener) {
        RCWrapperLog.logT("setStatsListener");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setStatsListener", "[setStatusListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        if (listener == null) {
            engine.registerStatusReportListener(null);
        } else {
            // The wrapper object is created per call and holds the room wrapper captured at this
            // moment.
            engine.registerStatusReportListener(new IRCRTCStatusReportListenerImpl(roomWrapper, listener));
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Stores the listener without checking engine state, so it can be set before or after join and
     * accepts null.
     */
    private void setListener(IRCRTCIWListener l) {
        RCWrapperLog.logT("setListener");
        listener = l;
    }

    /**
     * 获取本地音视频设备错误信息
     */
    @Override
    public int setLocalDeviceErrorListener(IRCRTCIWLocalDeviceErrorListener listener) {
        RCWrapperLog.logT("setLocalDeviceErrorListener");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalDeviceErrorListener", "[setLocalDeviceErrorListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The value is kept only when the engine exists. After destroy the call returns
        // ENGINE_DESTROYED and the stored listener is left as it was.
        localDeviceErrorListener = listener;
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    @Override
    public IRCRTCIWListener getListener() {
        // Never returns null. It returns the registered listener, or the proxy that logs each
        // dropped callback.
        return listener == null ? rtcListenerProxy : listener;
    }

    @Override
    public IRCRTCIWLocalDeviceErrorListener getLocalDeviceErrorListener() {
        // Never returns null. The fallback proxy logs and ignores each device error callback.
        return localDeviceErrorListener == null ? localDeviceErrorListenerProxy : localDeviceErrorListener;
    }


    /**
     * Validation and the join itself are done by RTCRoomWrapper. This method only guards against a
     * destroyed engine.
     */
    @Override
    public int joinRoom(String roomId, RCRTCIWRoomSetup setup) {
        RCWrapperLog.logT("joinRoom", "roomId|setup", roomId, setup);
        if (roomWrapper == null) {
            RCWrapperLog.logE("joinRoom", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.joinRoom(roomId, setup);
    }

    @Override
    public int leaveRoom() {
        RCWrapperLog.logT("leaveRoom");
        if (roomWrapper == null) {
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The camera cache is cleared only when the wrapper reports SUCCESS. A failed leave keeps
        // whichCamera answering with the last camera.
        int ret = roomWrapper.leaveRoom();
        if (ret == RCRTCIWErrorCode.SUCCESS.getCode()) {
            cameraStateCache = false;
            cameraCache = RCRTCIWCamera.NONE;
        }
        return ret;
    }

    /**
     * Publishing of the default local streams for the given media type is done by the room
     * wrapper.
     */
    @Override
    public int publish(RCRTCIWMediaType type) {
        RCWrapperLog.logT("publish", "type", type);
        if (roomWrapper == null) {
            RCWrapperLog.logE("publish", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.publish(type);
    }

    /**
     * Mirror of publish. The room wrapper chooses which local streams to withdraw for the type.
     */
    @Override
    public int unpublish(RCRTCIWMediaType type) {
        RCWrapperLog.logT("unpublish", "type", type);
        if (roomWrapper == null) {
            RCWrapperLog.logE("unpublish", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.unpublish(type);
    }

    /**
     * The list form defaults to the tiny stream. For example, subscribe(ids, VIDEO) behaves as
     * subscribe(ids, VIDEO, true).
     */
    @Override
    public int subscribe(List<String> userIds, RCRTCIWMediaType type) {
        RCWrapperLog.logT("subscribe", "userIds|type", userIds, type);
        return subscribe(userIds, type, true);
    }

    /**
     * Single-id form, turned into a one-element list and defaulting to the tiny stream.
     */
    @Override
    public int subscribe(String id, RCRTCIWMediaType type) {
        RCWrapperLog.logT("subscribe", "userId|type", id, type);
        return subscribe(Collections.singletonList(id), type, true);
    }

    /**
     * Single-id form with an explicit tiny flag, wrapped as a one-element list.
     */
    @Override
    public int subscribe(String id, RCRTCIWMediaType type, boolean isTiny) {
        RCWrapperLog.logT("subscribe", "userId|type|tiny", id, type, isTiny);
        return subscribe(Collections.singletonList(id), type, isTiny);
    }


    /**
     * Every subscribe overload ends here. The room wrapper receives the full user list, the media
     * type and the tiny choice.
     */
    @Override
    public int subscribe(List<String> userIds, RCRTCIWMediaType type, boolean isTiny) {
        RCWrapperLog.logT("subscribe", "userIds|type|tiny", userIds, type, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("subscribe", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.subscribeByUids(userIds, type, isTiny);
    }

    /**
     * Wraps the id into a one-element list and goes through the list form.
     */
    @Override
    public int unsubscribe(String id, RCRTCIWMediaType type) {
        RCWrapperLog.logT("unsubscribe", "userId|type", id, type);
        return unsubscribe(Collections.singletonList(id), type);
    }

    /**
     * Forwards the whole user list to the room wrapper for unsubscription.
     */
    @Override
    public int unsubscribe(List<String> userIds, RCRTCIWMediaType type) {
        RCWrapperLog.logT("unsubscribe", "userIds|type", userIds, type);
        if (roomWrapper == null) {
            RCWrapperLog.logE("unsubscribe", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.unsubscribeByUids(userIds, type);
    }

    /**
     * Defaults to the tiny stream, like subscribe.
     */
    @Override
    public int subscribeLiveMix(RCRTCIWMediaType type) {
        RCWrapperLog.logT("subscribeLiveMix", "type", type);
        return subscribeLiveMix(type, true);
    }

    /**
     * The room wrapper handles the mixed stream, choosing normal or tiny quality from isTiny.
     */
    @Override
    public int subscribeLiveMix(RCRTCIWMediaType type, boolean isTiny) {
        RCWrapperLog.logT("subscribeLiveMix", "type|tiny", type, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("subscribeLiveMix", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.subscribeLiveMix(type, isTiny);
    }

    /**
     * No tiny flag is needed here; the room wrapper drops the mixed stream for the media type.
     */
    @Override
    public int unsubscribeLiveMix(RCRTCIWMediaType type) {
        RCWrapperLog.logT("unsubscribeLiveMix", "type", type);
        if (roomWrapper == null) {
            RCWrapperLog.logE("unsubscribeLiveMix", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.unsubscribeLiveMix(type);
    }

    /**
     * Checks in order config, engine, then default mic stream, so a null config gives PARAM_ERROR
     * even after destroy. A missing default audio stream is reported as RTC_ENGINE_NOT_INIT.
     */
    @Override
    public int setAudioConfig(RCRTCIWAudioConfig config) {
        RCWrapperLog.logT("setAudioConfig", "config", config);
        if (config == null) {
            RCWrapperLog.logE("setAudioConfig", "config is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setAudioConfig", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("setAudioConfig", "defaultAudioStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // Quality and scenario are converted and applied together in one call. The recording
        // volume is applied afterwards from the same config.
        stream.setAudioQuality(RCRTCIWrapper.toAudioQuality(config.getQuality()), RCRTCIWrapper.toAudioScenario(config.getScenario()));
        // This sets the same recording volume as adjustLocalVolume, so whichever of the two runs
        // last decides the level.
        stream.adjustRecordingVolume(config.getRecordingVolume());
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Defaults to the normal stream. setVideoConfig(c) equals setVideoConfig(c, false).
     */
    @Override
    public int setVideoConfig(RCRTCIWVideoConfig config) {
        RCWrapperLog.logT("setVideoConfig", "config", config);
        return setVideoConfig(config, false);
    }

    /**
     * Converts the config to RCRTCVideoStreamConfig and applies it to the normal or the tiny
     * encoding of the default camera stream.
     */
    @Override
    public int setVideoConfig(RCRTCIWVideoConfig config, boolean isTiny) {
        RCWrapperLog.logT("setVideoConfig", "config|tiny", config, isTiny);
        if (config == null) {
            RCWrapperLog.logE("setVideoConfig", "config is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setVideoConfig", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setVideoConfig", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // Encoder mirroring is applied only on the normal path. For the tiny stream the config's
        // mirror flag is not used.
        if (!isTiny) {
            stream.setVideoConfig(RCRTCIWrapper.toVideoStreamConfig(config));
            stream.setEncoderMirror(config.isMirror());
        } else {
            stream.setTinyVideoConfig(RCRTCIWrapper.toVideoStreamConfig(config));
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * The stream API takes a disable flag, so enable is inverted. enableMicrophone(true) calls
     * setMicrophoneDisable(false).
     */
    @Override
    public int enableMicrophone(boolean enable) {
        RCWrapperLog.logT("enableMicrophone", "enable", enable);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("enableMicrophone", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("enableMicrophone", "defaultAudioStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.setMicrophoneDisable(!enable);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Speaker output is an engine-wide switch. Unlike the microphone methods, this one needs no
     * default audio stream.
     */
    @Override
    public int enableSpeaker(boolean enable) {
        RCWrapperLog.logT("enableSpeaker", "enable", enable);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("enableSpeaker", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        engine.enableSpeaker(enable);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Uses the recording volume setter on the default mic stream. The value range is left to the
     * stream.
     */
    @Override
    public int adjustLocalVolume(int volume) {
        RCWrapperLog.logT("adjustLocalVolume", "volume", volume);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("adjustLocalVolume", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("adjustLocalVolume", "defaultAudioStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.adjustRecordingVolume(volume);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }


    /**
     * Starts or stops the default camera and returns SUCCESS at once. The real outcome arrives
     * later through onCameraEnabled, which carries the resulting state, a code and a reason.
     */
    @Override
    public int enableCamera(boolean enable) {
        RCWrapperLog.logT("enableCamera", "enable", enable);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("enableCamera", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("enableCamera", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        if (!enable) {
            // The cached state changes only in onSuccess, so a failed stop leaves cameraStateCache
            // as it was.
            stream.stopCamera(new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    cameraStateCache = false;
                    RCWrapperLog.log("enableCamera", 0, "onCameraEnabled", "enable", cameraStateCache);
                    getListener().onCameraEnabled(cameraStateCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    // On failure the listener receives the unchanged cached state with the
                    // engine's error value and reason. For example, a failed stop while running
                    // reports true.
                    RCWrapperLog.log("enableCamera", rtcErrorCode.getValue(), "onCameraEnabled", "enable", cameraStateCache);
                    getListener().onCameraEnabled(cameraStateCache, rtcErrorCode.getValue(), rtcErrorCode.getReason());
                }
            });
        } else {
            // The engine reports which camera facing it opened, and this value feeds cameraCache.
            stream.startCamera(new IRCRTCResultDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isFront) {
                    cameraStateCache = true;
                    RCWrapperLog.log("enableCamera", 0, "onCameraEnabled", "front|enable", isFront, cameraStateCache);
                    // A start result of isFront=true gives FRONT and false gives BACK. whichCamera
                    // then reports this value because cameraStateCache is now true.
                    cameraCache = isFront ? RCRTCIWCamera.FRONT : RCRTCIWCamera.BACK;
                    getListener().onCameraEnabled(cameraStateCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    RCWrapperLog.log("enableCamera", rtcErrorCode.getValue(), "onCameraEnabled", "enable", cameraStateCache);
                    getListener().onCameraEnabled(cameraStateCache, rtcErrorCode.getValue(), rtcErrorCode.getReason());
                }
            });

        }
        // This SUCCESS only means the request was issued. The camera result comes through the
        // listener.
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Starts a specific camera, or stops the camera. The camera argument is validated before
     * enable is looked at, so disabling with a null or NONE camera is also rejected with
     * PARAM_ERROR.
     */
    @Override
    public int enableCamera(boolean enable, RCRTCIWCamera camera) {
        RCWrapperLog.logT("enableCamera", "camera", camera);
        if (camera == null || camera == RCRTCIWCamera.NONE) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("enableCamera", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("enableCamera", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // Stopping uses the callback-free stopCamera. The cache is cleared and
        // onCameraEnabled(false, SUCCESS) is sent before this method returns, unlike the
        // asynchronous stop in the one-argument overload.
        if (!enable) {
            stream.stopCamera();
            cameraStateCache = false;
            getListener().onCameraEnabled(cameraStateCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
        } else {
            // When RCRTCIWrapper.toCameraID returns -1 for the requested camera, this method
            // returns RTC_ENGINE_NOT_INIT. switchToCamera returns SWITCH_CAMERA_ERROR for the same
            // case.
            int cameraId = RCRTCIWrapper.toCameraID(camera);
            if (cameraId == -1) {
                RCWrapperLog.logE("enableCamera", "Not Find Camera:" + camera);
                return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
            }
            // Success updates both caches from the facing the engine actually opened, which may
            // then be reported through whichCamera.
            stream.startCamera(cameraId, false, new IRCRTCResultDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isFront) {
                    RCWrapperLog.log("enableCamera", 0, "onCameraEnabled", "front", isFront);
                    cameraStateCache = true;
                    cameraCache = isFront ? RCRTCIWCamera.FRONT : RCRTCIWCamera.BACK;
                    getListener().onCameraEnabled(cameraStateCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    RCWrapperLog.log("enableCamera", rtcErrorCode.getValue(), "onCameraEnabled", "enable", cameraStateCache);
                    getListener().onCameraEnabled(cameraStateCache, rtcErrorCode.getValue(), rtcErrorCode.getReason());
                }
            });

        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Toggles the default camera. The returned SUCCESS only means the switch was requested, and
     * onCameraSwitched carries the real result.
     */
    @Override
    public int switchCamera() {
        RCWrapperLog.logT("switchCamera");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("switchCamera", "engine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream videoOutputStream = engine.getDefaultVideoStream();
        if (videoOutputStream == null) {
            RCWrapperLog.logE("switchCamera", "defaultVideoStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        videoOutputStream.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean front) {
                RCWrapperLog.log("switchCamera", 0, "onCameraSwitched", "front", front);
                // cameraCache follows the new facing, but cameraStateCache is untouched, so
                // whichCamera still reports NONE if the camera was never started.
                cameraCache = front ? RCRTCIWCamera.FRONT : RCRTCIWCamera.BACK;
                getListener().onCameraSwitched(cameraCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onCameraSwitchError(String errMessage) {
                // On error the listener receives the previous cameraCache with SWITCH_CAMERA_ERROR
                // and the capturer's message.
                RCWrapperLog.log("switchCamera", RCRTCIWErrorCode.SWITCH_CAMERA_ERROR.getCode(), "onCameraSwitched", "camera|msg", cameraCache, errMessage);
                getListener().onCameraSwitched(cameraCache, RCRTCIWErrorCode.SWITCH_CAMERA_ERROR.getCode(), errMessage);
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Switches to a named camera. A null camera gives PARAM_ERROR, and a camera that toCameraID
     * maps to -1 gives SWITCH_CAMERA_ERROR synchronously, before any switch is tried.
     */
    @Override
    public int switchToCamera(RCRTCIWCamera camera) {
        RCWrapperLog.logT("switchToCamera", "camera", camera);
        if (camera == null) {
            RCWrapperLog.logE("switchToCamera", "camera is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("switchToCamera", "engine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream videoOutputStream = engine.getDefaultVideoStream();
        if (videoOutputStream == null) {
            RCWrapperLog.logE("switchToCamera", "defaultVideoStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        int cameraId = RCRTCIWrapper.toCameraID(camera);
        if (cameraId == -1) {
            RCWrapperLog.logE("switchToCamera", "Not Find Camera:" + camera);
            return RCRTCIWErrorCode.SWITCH_CAMERA_ERROR.getCode();
        }
        videoOutputStream.switchCamera(cameraId, false, new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean front) {
                RCWrapperLog.log("switchToCamera", 0, "onCameraSwitched", "front", front);
                // Same cache update as switchCamera. The reported camera comes from the capturer's
                // front flag, not from the requested argument.
                cameraCache = front ? RCRTCIWCamera.FRONT : RCRTCIWCamera.BACK;
                getListener().onCameraSwitched(cameraCache, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onCameraSwitchError(String errMessage) {
                RCWrapperLog.log("switchToCamera", RCRTCIWErrorCode.SWITCH_CAMERA_ERROR.getCode(), "onCameraSwitched", "camera|msg", cameraCache, errMessage);
                getListener().onCameraSwitched(cameraCache, RCRTCIWErrorCode.SWITCH_CAMERA_ERROR.getCode(), errMessage);
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Returns null after destroy, NONE while no camera has started successfully, otherwise the
     * cached facing. After enableCamera(true) succeeds with isFront=false it returns BACK, and
     * after a successful leaveRoom it returns NONE.
     */
    @Override
    public RCRTCIWCamera whichCamera() {
        RCWrapperLog.logT("whichCamera");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("whichCamera", "engine is null");
            return null;
        }
        return cameraStateCache ? cameraCache : RCRTCIWCamera.NONE;
    }

    /**
     * Returns false when the engine or default video stream is missing, which callers cannot tell
     * apart from a camera that lacks focus support.
     */
    @Override
    public boolean isCameraFocusSupported() {
        RCWrapperLog.logT("isCameraFocusSupported");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("isCameraFocusSupported", "engine is null");
            return false;
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("isCameraFocusSupported", "defaultVideoStream is null");
            return false;
        }
        return stream.isCameraFocusSupported();
    }

    /**
     * Same false fallback as isCameraFocusSupported, for exposure positioning.
     */
    @Override
    public boolean isCameraExposurePositionSupported() {
        RCWrapperLog.logT("isCameraExposurePositionSupported");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("isCameraExposurePositionSupported", "engine is null");
            return false;
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("isCameraExposurePositionSupported", "defaultVideoStream is null");
            return false;
        }
        return stream.isCameraExposurePositionSupported();
    }

    /**
     * The coordinates go unchanged to the default camera stream. Their range and meaning are
     * defined by that stream.
     */
    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        RCWrapperLog.logT("setCameraFocusPositionInPreview", "x|y", x, y);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setCameraFocusPositionInPreview", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setCameraFocusPositionInPreview", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.setCameraFocusPositionInPreview(x, y);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Same forwarding as focus, for the exposure point.
     */
    @Override
    public int setCameraExposurePositionInPreview(float x, float y) {
        RCWrapperLog.logT("setCameraExposurePositionInPreview", "x|y", x, y);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setCameraExposurePositionInPreview", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setCameraExposurePositionInPreview", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.setCameraExposurePositionInPreview(x, y);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * The frame orientation depends on which camera is in use. The enum supplies the value for the
     * camera facing at call time.
     */
    @Override
    public int setCameraCaptureOrientation(RCRTCIWCameraCaptureOrientation orientation) {
        RCWrapperLog.logT("setCameraCaptureOrientation", "orientation", orientation);
        if (orientation == null) {
            RCWrapperLog.logE("setCameraCaptureOrientation", "orientation is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setCameraCaptureOrientation", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setCameraCaptureOrientation", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // For example, with a front camera active, orientation.getOrientation(true) is applied. A
        // later switch to the back camera does not run this method again.
        stream.setFrameOrientation(orientation.getOrientation(stream.isFrontCamera()));
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }


    /**
     * RCRTCIWView is passed where an RCRTCBaseView is expected, so the private helper does the
     * work.
     */
    @Override
    public int setLocalView(RCRTCIWView iwView) {
        RCWrapperLog.logT("setLocalView");
        return setLocalBaseView(iwView);
    }

    /**
     * Attaches the view to the default camera stream. A null view is rejected with PARAM_ERROR;
     * use removeLocalView to detach.
     */
    private int setLocalBaseView(RCRTCBaseView rtcBaseView) {
        RCWrapperLog.logT("setLocalBaseView");
        if (rtcBaseView == null) {
            RCWrapperLog.logE("setLocalBaseView", "view is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalBaseView", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setLocalBaseView", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.setVideoView(rtcBaseView);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    @Override
    public int removeLocalView() {
        RCWrapperLog.logT("removeLocalView");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("removeLocalView", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("removeLocalView", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // Detaching is done by setting a null view on the default camera stream.
        stream.setVideoView(null);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Remote rendering is per user and is handled by the room wrapper.
     */
    @Override
    public int setRemoteView(String id, RCRTCIWView view) {
        RCWrapperLog.logT("setRemoteView", "userId", id);
        return setRemoteBaseView(id, view);
    }

    /**
     * Only the destroyed state is checked here. A null view or unknown user is left to
     * RTCRoomWrapper.setRemoteView.
     */
    private int setRemoteBaseView(String uid, RCRTCBaseView baseView) {
        RCWrapperLog.logT("setRemoteBaseView", "userId", uid);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteBaseView", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteView(uid, baseView);
    }

    @Override
    public int removeRemoteView(String id) {
        RCWrapperLog.logT("removeRemoteView", "userId", id);
        if (roomWrapper == null) {
            RCWrapperLog.logE("removeRemoteView", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The room wrapper detaches the view for this user.
        return roomWrapper.removeRemoteView(id);
    }

    /**
     * Forwards to the private base-view helper.
     */
    @Override
    public int setLiveMixView(RCRTCIWView view) {
        RCWrapperLog.logT("setLiveMixView");
        return setLiveMixBaseView(view);
    }

    /**
     * The live mix view is held by the room wrapper rather than a local stream.
     */
    private int setLiveMixBaseView(RCRTCBaseView view) {
        RCWrapperLog.logT("setLiveMixBaseView");
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixBaseView", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLiveMixView(view);
    }

    @Override
    public int removeLiveMixView() {
        RCWrapperLog.logT("removeLiveMixView");
        if (roomWrapper == null) {
            RCWrapperLog.logE("removeLiveMixView", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.removeLiveMixView();
    }

    /**
     * Routes to the audio or video helper, or to both for AUDIO_VIDEO. Any other enum value
     * returns PARAM_ERROR.
     */
    @Override
    public int muteLocalStream(RCRTCIWMediaType type, boolean mute) {
        RCWrapperLog.logT("muteLocalStream", "type|mute", type, mute);
        switch (type) {
            case AUDIO:
                return muteLocalAudioStream(mute);

            case VIDEO:
                return muteLocalVideoStream(mute);

            // Both mutes are attempted even if the first fails. For example, audio returning
            // RTC_ENGINE_NOT_INIT while video returns SUCCESS yields SUCCESS; only when both fail
            // is the audio code returned.
            case AUDIO_VIDEO:
                int audioRet = muteLocalAudioStream(mute);
                int videoRet = muteLocalVideoStream(mute);
                if (audioRet != RCRTCIWErrorCode.SUCCESS.getCode() && videoRet != RCRTCIWErrorCode.SUCCESS.getCode()) {
                    return audioRet; // 音视频流同时静音失败，返回音频静音的结果
                } else {
                    return RCRTCIWErrorCode.SUCCESS.getCode(); // 音视频流有操作成功，返回成功
                }
            default:
                return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
    }

    /**
     * Mutes the default microphone stream. The microphone itself is not disabled; that is done by
     * enableMicrophone.
     */
    private int muteLocalAudioStream(boolean mute) {
        RCWrapperLog.logT("muteLocalStream", "[muteLocalAudioStream] --> mute=" + mute);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("muteLocalStream", "[muteLocalAudioStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("muteLocalStream", "[muteLocalAudioStream] --> RCRTCMicOutputStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.mute(mute);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Mutes the default camera stream without stopping capture. Camera start and stop are done by
     * enableCamera.
     */
    private int muteLocalVideoStream(boolean mute) {
        RCWrapperLog.logT("muteLocalStream", "[muteLocalVideoStream] --> mute=" + mute);
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("muteLocalStream", "[muteLocalVideoStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("muteLocalStream", "[muteLocalVideoStream] --> RCRTCCameraOutputStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        stream.mute(mute);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * The arguments are passed to the room wrapper in a different order, mute first, then userId
     * and type.
     */
    @Override
    public int muteRemoteStream(String userId, RCRTCIWMediaType type, boolean mute) {
        RCWrapperLog.logT("muteRemoteStream", "userId|type|mute", userId, type, mute);
        if (roomWrapper == null) {
            RCWrapperLog.logE("muteRemoteStream", "roomWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.muteIStreamByUid(mute, userId, type);
    }

    /**
     * One switch for all subscribed remote audio, handled by the room wrapper.
     */
    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        RCWrapperLog.logT("muteAllRemoteAudioStream", "mute", mute);
        if (roomWrapper == null) {
            RCWrapperLog.logE("muteAllRemoteAudioStream", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.muteAllRemoteAudioStreams(mute);
    }

    /**
     * Mutes the subscribed live mix stream for the given media type.
     */
    @Override
    public int muteLiveMixStream(RCRTCIWMediaType type, boolean mute) {
        RCWrapperLog.logT("muteLiveMixStream", "type|mute", type, mute);
        if (roomWrapper == null) {
            RCWrapperLog.logE("muteLiveMixStream", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.muteLiveMixStream(type, mute);
    }

    /**
     * Adds a CDN push address. The URL is logged as given and checked by the room wrapper.
     */
    @Override
    public int addLiveCdn(String url) {
        RCWrapperLog.logT("addLiveCdn", "url", url);
        if (roomWrapper == null) {
            RCWrapperLog.logE("addLiveCdn", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.addLiveCdn(url);
    }

    /**
     * Removes a CDN address previously added.
     */
    @Override
    public int removeLiveCdn(String url) {
        RCWrapperLog.logT("removeLiveCdn", "url", url);
        if (roomWrapper == null) {
            RCWrapperLog.logE("removeLiveCdn", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.removeLiveCdn(url);
    }

    /**
     * The live mix layout, render mode, colour, custom layout, audio list and encoding settings
     * below are all forwarded to the room wrapper, each guarded only by the destroyed check.
     */
    @Override
    public int setLiveMixLayoutMode(RCRTCIWLiveMixLayoutMode mode) {
        RCWrapperLog.logT("setLiveMixLayoutMode", "mode", mode);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixLayoutMode", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixLayoutMode(mode);
    }

    @Override
    public int setLiveMixRenderMode(RCRTCIWLiveMixRenderMode mode) {
        RCWrapperLog.logT("setLiveMixRenderMode", "mode", mode);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixRenderMode", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixRenderMode(mode);
    }

    /**
     * Single packed colour value, passed through unchanged.
     */
    @Override
    public int setLiveMixBackgroundColor(int rgb) {
        RCWrapperLog.logT("setLiveMixBackgroundColor", "color", rgb);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixBackgroundColor", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLiveMixBackgroundColor(rgb);
    }

    /**
     * Component form, with each channel passed separately to the room wrapper.
     */
    @Override
    public int setLiveMixBackgroundColor(int red, int green, int blue) {
        RCWrapperLog.logT("setLiveMixBackgroundColor", "red|green|blue", red, green, blue);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixBackgroundColor", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLiveMixBackgroundColor(red, green, blue);
    }

    /**
     * The layout list is forwarded as given.
     */
    @Override
    public int setLiveMixCustomLayouts(List<RCRTCIWCustomLayout> layouts) {
        RCWrapperLog.logT("setLiveMixCustomLayouts", "layouts", layouts);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixCustomLayouts", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedCustomLayouts(layouts);
    }

    /**
     * Lists the user ids whose audio goes into the mix.
     */
    @Override
    public int setLiveMixCustomAudios(List<String> uIds) {
        RCWrapperLog.logT("setLiveMixCustomAudios", "userIds", uIds);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixCustomAudios", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedCustomAudios(uIds);
    }

    /**
     * Audio bitrate for the mixed stream; it has no tiny variant.
     */
    @Override
    public int setLiveMixAudioBitrate(int bitrate) {
        RCWrapperLog.logT("setLiveMixAudioBitrate", "bitrate", bitrate);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixAudioBitrate", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedAudioBitrate(bitrate);
    }

    /**
     * Defaults to the normal stream, the same as calling the overload with isTiny false.
     */
    @Override
    public int setLiveMixVideoBitrate(int bitrate) {
        RCWrapperLog.logT("setLiveMixVideoBitrate", "bitrate", bitrate);
        return setLiveMixVideoBitrate(bitrate, false);
    }

    @Override
    public int setLiveMixVideoBitrate(int bitrate, boolean isTiny) {
        RCWrapperLog.logT("setLiveMixVideoBitrate", "bitrate|tiny", bitrate, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixVideoBitrate", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedVideoBitrate(bitrate, isTiny);
    }

    /**
     * Defaults to the normal stream, the same as calling the overload with isTiny false.
     */
    @Override
    public int setLiveMixVideoResolution(int width, int height) {
        RCWrapperLog.logT("setLiveMixVideoResolution", "width|height", width, height);
        return setLiveMixVideoResolution(width, height, false);
    }

    @Override
    public int setLiveMixVideoResolution(int width, int height, boolean isTiny) {
        RCWrapperLog.logT("setLiveMixVideoResolution", "width|height|tiny", width, height, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixVideoResolution", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedVideoResolution(width, height, isTiny);
    }

    /**
     * Defaults to the normal stream, the same as calling the overload with isTiny false.
     */
    @Override
    public int setLiveMixVideoFps(RCRTCIWVideoFps fps) {
        RCWrapperLog.logT("setLiveMixVideoFps", "fps", fps);
        return setLiveMixVideoFps(fps, false);
    }

    @Override
    public int setLiveMixVideoFps(RCRTCIWVideoFps fps, boolean isTiny) {
        RCWrapperLog.logT("setLiveMixVideoFps", "fp|tiny", fps, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixVideoFps", "roomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setMixedVideoFps(fps, isTiny);
    }

    /**
     * Registers an effect under effectId from the given URI. The effect methods below all forward
     * to RTCAudioEffectWrapper and return ENGINE_DESTROYED once it has been released.
     */
    @Override
    public int createAudioEffect(URI uri, int effectId) {
        RCWrapperLog.logT("createAudioEffect", "uri|effectId", uri, effectId);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("createAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.createAudioEffect(uri, effectId);
    }

    @Override
    public int releaseAudioEffect(int effectId) {
        RCWrapperLog.logT("releaseAudioEffect", "effectId", effectId);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("releaseAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.releaseAudioEffect(effectId);
    }

    /**
     * Plays a previously created effect. The loop count and publish interval are passed through as
     * given.
     */
    @Override
    public int playAudioEffect(int effectId, int loopCount, int publishInterval) {
        RCWrapperLog.logT("playAudioEffect", "effectId|volume|loop", effectId, loopCount, publishInterval);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("playAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.playAudioEffect(effectId, loopCount, publishInterval);
    }

    @Override
    public int pauseAudioEffect(int effectId) {
        RCWrapperLog.logT("pauseAudioEffect", "effectId", effectId);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("pauseAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.pauseAudioEffect(effectId);
    }

    /**
     * Pauses every effect the effect wrapper holds.
     */
    @Override
    public int pauseAllAudioEffects() {
        RCWrapperLog.logT("pauseAllAudioEffects");
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("pauseAllAudioEffects", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.pauseAllAudioEffects();
    }

    @Override
    public int resumeAudioEffect(int effectId) {
        RCWrapperLog.logT("resumeAudioEffect");
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("resumeAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.resumeAudioEffect(effectId);
    }

    /**
     * Resumes every effect the effect wrapper holds.
     */
    @Override
    public int resumeAllAudioEffects() {
        RCWrapperLog.logT("resumeAllAudioEffects");
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("resumeAllAudioEffects", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.resumeAllAudioEffects();
    }

    @Override
    public int stopAudioEffect(int effectId) {
        RCWrapperLog.logT("stopAudioEffect", "effectId", effectId);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("stopAudioEffect", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.stopAudioEffect(effectId);
    }

    @Override
    public int stopAllAudioEffects() {
        RCWrapperLog.logT("stopAllAudioEffects");
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("stopAllAudioEffects", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.stopAllAudioEffects();
    }

    /**
     * Forwards to the wrapper's adjustAudioEffectsVolume, which sets the shared volume for all
     * effects.
     */
    @Override
    public int adjustAllAudioEffectsVolume(int volume) {
        RCWrapperLog.logT("adjustAllAudioEffectsVolume", "volume", volume);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("adjustAllAudioEffectsVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.adjustAudioEffectsVolume(volume);
    }

    @Override
    public int adjustAudioEffectVolume(int effectId, int volume) {
        RCWrapperLog.logT("adjustAudioEffectVolume", "effectId|volume", effectId, volume);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("adjustAudioEffectVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.adjustAudioEffectVolume(effectId, volume);
    }

    /**
     * Returns the volume reported by the wrapper, or the ENGINE_DESTROYED code in its place once
     * destroyed.
     */
    @Override
    public int getAudioEffectVolume(int effectId) {
        RCWrapperLog.logT("getAudioEffectVolume", "effectId", effectId);
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("getAudioEffectVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.getAudioEffectVolume(effectId);
    }

    /**
     * Returns the shared effects volume, or the ENGINE_DESTROYED code once destroyed.
     */
    @Override
    public int getAudioEffectsVolume() {
        RCWrapperLog.logT("getAudioEffectsVolume");
        if (audioEffectWrapper == null) {
            RCWrapperLog.logE("getAudioEffectsVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioEffectWrapper.getAudioEffectsVolume();
    }

    /**
     * Starts mixing from the URI through the mixer wrapper. The mode, repeat flag and publish
     * interval are passed unchanged.
     */
    @Override
    public int startAudioMixing(URI uri, RCRTCIWAudioMixingMode mode, boolean isRepeat, int publishInterval) {
        RCWrapperLog.logT("startAudioMixing", "uri|mode|playback|loop", uri, mode, isRepeat, publishInterval);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("startAudioMixing", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.startAudioMixing(uri, mode, isRepeat, publishInterval);
    }

    /**
     * Sets the start position first and then starts mixing, so the position is in place before
     * playback begins. The result of setting the position is not part of the returned code.
     */
    @Override
    public int startAudioMixing(URI uri, RCRTCIWAudioMixingMode mode, boolean isRepeat, int publishInterval, double startPos) {
        RCWrapperLog.logT("startAudioMixing", "uri|mode|playback|loop|position", uri, mode, isRepeat, publishInterval, startPos);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("startAudioMixing", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        setAudioMixingPosition(startPos);
        return audioMixerWrapper.startAudioMixing(uri, mode, isRepeat, publishInterval);
    }

    /**
     * Stop, pause and resume below each act on the single mixing session held by the mixer
     * wrapper.
     */
    @Override
    public int stopAudioMixing() {
        RCWrapperLog.logT("stopAudioMixing");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("stopAudioMixing", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        RCWrapperLog.logT("pauseAudioMixing");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("pauseAudioMixing", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        RCWrapperLog.logT("resumeAudioMixing");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("resumeAudioMixing", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.resumeAudioMixing();
    }

    /**
     * The three volume setters below differ by target: the overall mixing volume, local playback
     * only, or the published copy only.
     */
    @Override
    public int adjustAudioMixingVolume(int volume) {
        RCWrapperLog.logT("adjustAudioMixingVolume", "volume", volume);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("adjustAudioMixingVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.adjustAudioMixingVolume(volume);
    }

    @Override
    public int adjustAudioMixingPlaybackVolume(int volume) {
        RCWrapperLog.logT("adjustAudioMixingPlaybackVolume", "volume", volume);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("adjustAudioMixingPlaybackVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.adjustAudioMixingPlaybackVolume(volume);
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        RCWrapperLog.logT("adjustAudioMixingPublishVolume", "volume", volume);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("adjustAudioMixingPublishVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.adjustAudioMixingPublishVolume(volume);
    }

    /**
     * Returns the playback volume, or the ENGINE_DESTROYED code in its place once destroyed.
     */
    @Override
    public int getAudioMixingPlaybackVolume() {
        RCWrapperLog.logT("getAudioMixingPlaybackVolume");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("getAudioMixingPlaybackVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.getAudioMixingPlaybackVolume();
    }

    /**
     * Returns the publish volume, or the ENGINE_DESTROYED code in its place once destroyed.
     */
    @Override
    public int getAudioMixingPublishVolume() {
        RCWrapperLog.logT("getAudioMixingPublishVolume");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("getAudioMixingPublishVolume", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.getAudioMixingPublishVolume();
    }


    /**
     * Public position setter, also used internally by the startPos overload of startAudioMixing.
     */
    @Override
    public int setAudioMixingPosition(double startPos) {
        RCWrapperLog.logT("setAudioMixingPosition", "position", startPos);
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("setAudioMixingPosition", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.setAudioMixingPosition(startPos);
    }


    /**
     * Returns the mixer's position, or the int ENGINE_DESTROYED code widened to double after
     * destroy.
     */
    @Override
    public double getAudioMixingPosition() {
        RCWrapperLog.logT("getAudioMixingPosition");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("getAudioMixingPosition", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.getAudioMixingPosition();
    }

    /**
     * Returns the mixer's duration, or ENGINE_DESTROYED once destroyed.
     */
    @Override
    public int getAudioMixingDuration() {
        RCWrapperLog.logT("getAudioMixingDuration");
        if (audioMixerWrapper == null) {
            RCWrapperLog.logE("getAudioMixingDuration", "audioEffectWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return audioMixerWrapper.getAudioMixingDuration();
    }


    /**
     * Hooks the default mic stream's recorded audio. The listener may rewrite each frame, because
     * its returned bytes are what the stream gets back.
     */
    @Override
    public int setLocalAudioCapturedListener(RCRTCIWOnWritableAudioFrameListener listener) {
        RCWrapperLog.logT("setLocalAudioCapturedListener");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalAudioCapturedListener", "[setLocalAudioCapturedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("setLocalAudioCapturedListener", "[setLocalAudioCapturedListener] --> RCRTCMicOutputStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }

        // Passing null removes the hook. It is still logged at error level even though it is a
        // valid request.
        if (listener == null) {
            RCWrapperLog.logE("setLocalAudioCapturedListener", "[setLocalAudioCapturedListener] --> listener is Null");
            stream.setRecordAudioDataListener(null);
        } else {
            stream.setRecordAudioDataListener(new IRCRTCAudioDataListener() {
                @Override
                public byte[] onAudioFrame(RCRTCAudioFrame frame) {
                    // Each engine frame is converted to the wrapper frame type, and the listener's
                    // byte array is returned as the frame data.
                    return listener.onAudioFrame(RCRTCIWrapper.toAudioFrame(frame));
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Observes the local mixed audio without changing it. The listener only reads each frame.
     */
    @Override
    public int setLocalAudioMixedListener(RCRTCIWOnReadableAudioFrameListener listener) {
        RCWrapperLog.logT("setLocalAudioMixedListener");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalAudioMixedListener", "[setLocalAudioMixedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCMicOutputStream stream = engine.getDefaultAudioStream();
        if (stream == null) {
            RCWrapperLog.logE("setLocalAudioMixedListener", "[setLocalAudioMixedListener] --> RCRTCMicOutputStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        if (listener == null) {
            RCWrapperLog.logE("setLocalAudioMixedListener", "[setLocalAudioMixedListener] --> listener is Null");
            stream.setMixedAudioDataListener(null);
        } else {
            stream.setMixedAudioDataListener(new IRCRTCAudioDataListener() {
                @Override
                public byte[] onAudioFrame(RCRTCAudioFrame rtcMixedAudioFrame) {
                    listener.onAudioFrame(RCRTCIWrapper.toAudioFrame(rtcMixedAudioFrame));
                    // The listener's result is ignored and the original bytes are returned, so the
                    // mixed audio passes through unchanged.
                    return rtcMixedAudioFrame.getBytes();
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * The per-user remote audio hook lives in the room wrapper, which owns the remote streams.
     */
    @Override
    public int setRemoteAudioReceivedListener(String userId, RCRTCIWOnWritableAudioFrameListener listener) {
        RCWrapperLog.logT("setRemoteAudioReceivedListener", "userId", userId);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteAudioReceivedListener", "[setRemoteAudioReceivedListener] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteAudioReceivedListener(userId, listener);
    }


    /**
     * A hook on the mix of all remote audio, also held by the room wrapper.
     */
    @Override
    public int setRemoteAudioMixedListener(RCRTCIWOnWritableAudioFrameListener listener) {
        RCWrapperLog.logT("setRemoteAudioMixedListener");
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteAudioMixedListener", "[setRemoteAudioMixedListener] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteAudioMixedListener(listener);
    }

    /**
     * Installs a processor on the default camera stream. Each frame is converted to the wrapper
     * type, given to the listener, and its result converted back for the engine to use.
     */
    @Override
    public int setLocalVideoProcessedListener(RCRTCIWOnWritableVideoFrameListener listener) {
        RCWrapperLog.logT("setLocalVideoProcessedListener");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalVideoProcessedListener", "[setLocalVideoProcessedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setLocalVideoProcessedListener", "[setLocalVideoProcessedListener] --> RCRTCCameraOutputStream is Null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // A null listener clears the processor. The error text reused here refers to the stream,
        // although the stream was found.
        if (listener == null) {
            RCWrapperLog.logE("setLocalVideoProcessedListener", "[setLocalVideoProcessedListener] --> RCRTCCameraOutputStream is Null");
            stream.setVideoFrameListener(null);
        } else {
            stream.setVideoFrameListener(new IRCRTCVideoOutputFrameListener() {
                @Override
                public RCRTCVideoFrame processVideoFrame(RCRTCVideoFrame rtcVideoFrame) {
                    // Two conversions per frame: engine to wrapper before the listener, and
                    // wrapper to engine on its returned frame.
                    return RCRTCIWrapper.toVideoFrame(listener.onVideoFrame(RCRTCIWrapper.toVideoFrame(rtcVideoFrame)));
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Remote video processing is per user and held by the room wrapper.
     */
    @Override
    public int setRemoteVideoProcessedListener(String userId, RCRTCIWOnReadableVideoFrameListener listener) {
        RCWrapperLog.logT("setRemoteVideoProcessedListener", "userId", userId);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteVideoProcessedListener", "[setLocalVideoProcessedListener] --> RCRTCCameraOutputStream is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteVideoProcessedListener(userId, listener);
    }

    /**
     * Installs a frame processor on a local custom stream found by tag. An empty tag gives
     * PARAM_ERROR, an unknown tag gives STREAM_NOT_FIND, and a non-FILE stream gives
     * NOT_SUPPORT_YET.
     */
    @Override
    public int setLocalCustomVideoProcessedListener(String tag, RCRTCIWOnWritableVideoFrameListener listener) {
        RCWrapperLog.logT("setLocalCustomVideoProcessedListener", "tag", tag);
        if (TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalCustomVideoProcessedListener", "[setLocalCustomVideoProcessedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The map is read only after the engine check passes; both fields are cleared together on
        // destroy, so the map is present here.
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("setLocalCustomVideoProcessedListener", "[setLocalCustomVideoProcessedListener] --> tag=" + tag + " not found!");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }

        switch (stream.getType()) {

            // A null listener clears the processor on the file stream. Otherwise the listener
            // converts frames in both directions, as on the default camera stream.
            case FILE:
                final RCRTCFileVideoOutputStream videoOutputStream = (RCRTCFileVideoOutputStream) stream.getStream();
                if (listener != null) {
                    videoOutputStream.setVideoFrameListener(new IRCRTCVideoOutputFrameListener() {
                        @Override
                        public RCRTCVideoFrame processVideoFrame(RCRTCVideoFrame rtcVideoFrame) {
                            return RCRTCIWrapper.toVideoFrame(listener.onVideoFrame(RCRTCIWrapper.toVideoFrame(rtcVideoFrame)));
                        }
                    });
                } else {
                    videoOutputStream.setVideoFrameListener(null);
                }
                return RCRTCIWErrorCode.SUCCESS.getCode();

            default:
                return RCRTCIWErrorCode.NOT_SUPPORT_YET.getCode();
        }
    }

    /**
     * The remote custom stream hooks below are keyed by user id and tag and live in the room
     * wrapper.
     */
    @Override
    public int setRemoteCustomVideoProcessedListener(String userId, String tag, RCRTCIWOnReadableVideoFrameListener listener) {
        RCWrapperLog.logT("setRemoteCustomVideoProcessedListener", "userId|tag", userId, tag);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteCustomVideoProcessedListener", "[setRemoteCustomVideoProcessedListener] --> RTCRoomWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteCustomVideoProcessedListener(userId, tag, listener);
    }

    @Override
    public int setRemoteCustomAudioReceivedListener(String userId, String tag, RCRTCIWOnReadableAudioFrameListener listener) {
        RCWrapperLog.logT("setRemoteCustomAudioReceivedListener", "userId|tag", userId, tag);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteCustomAudioReceivedListener", "[setRemoteCustomAudioReceivedListener] --> RTCRoomWrapper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteCustomAudioReceivedListener(userId, tag, listener);
    }


    /**
     * Returns null when the engine is gone or no room is currently held by the engine, otherwise
     * the room's session id.
     */
    @Override
    public String getSessionId() {
        RCWrapperLog.logT("getSessionId");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("getSessionId", "engine is null");
            return null;
        }
        RCRTCRoom room = engine.getRoom();
        if (room == null) {
            RCWrapperLog.logE("getSessionId", "room is null");
            return null;
        }
        return room.getSessionId();
    }

    /**
     * Exposes the raw engine to the helper wrappers. The result is null after destroy, which is
     * what most methods here check.
     */
    @Override
    public RCRTCEngine getEngine() {
        return engine;
    }

    /**
     * Creates a file-backed video stream and stores it under tag. The stream is usable by the
     * other custom-stream methods but is not published until publishCustomStream is called.
     */
    @Override
    public int createCustomStreamFromFile(URI uri, String tag, boolean play, boolean loop) {
        RCWrapperLog.logT("createCustomStreamFromFile", "uri|tag|replace|playback", uri, tag, play, loop);
        if (uri == null || TextUtils.isEmpty(tag)) {
            RCWrapperLog.logE("createCustomStreamFromFile", "uri is null or tag is empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("createCustomStreamFromFile", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // New streams start from the default RCRTCIWVideoConfig; setCustomStreamVideoConfig
        // changes it later.
        RCRTCVideoStreamConfig config = RCRTCIWrapper.toVideoStreamConfig(RCRTCIWVideoConfig.create());
        // The URI is handed to the engine in its string form together with the play and loop
        // flags.
        RCRTCFileVideoOutputStream nativeStream = engine.createFileVideoOutputStream(uri.toString(), play, loop, tag, config);
        if (nativeStream == null) {
            RCWrapperLog.logE("createCustomStreamFromFile", "nativeStream is null");
            return RCRTCIWErrorCode.CREATE_CUSTOM_STREAM_ERROR.getCode();
        }
        RCRTCIWCustomStream stream = new RCRTCIWCustomStream(nativeStream);
        // A second create with the same tag replaces the map entry with the newer stream.
        customStreams.put(tag, stream);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Replaces the encoding config of a FILE custom stream. Other types return NOT_SUPPORT_YET,
     * and an unknown tag returns STREAM_NOT_FIND.
     */
    @Override
    public int setCustomStreamVideoConfig(String tag, RCRTCIWVideoConfig config) {
        RCWrapperLog.logT("setCustomStreamVideoConfig", "tag|config", tag, config);
        if (TextUtils.isEmpty(tag) || config == null) {
            RCWrapperLog.logE("setCustomStreamVideoConfig", "tag is empty or config is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setCustomStreamVideoConfig", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("setCustomStreamVideoConfig", "stream is null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        switch (stream.getType()) {
            case FILE:
                RCRTCFileVideoOutputStream nativeStream = (RCRTCFileVideoOutputStream) stream.getStream();
                nativeStream.setVideoConfig(RCRTCIWrapper.toVideoStreamConfig(config));
                return RCRTCIWErrorCode.SUCCESS.getCode();
            default:
                return RCRTCIWErrorCode.NOT_SUPPORT_YET.getCode();
        }
    }

    /**
     * Unlike the view and config methods, mute is applied through the generic stream, so it works
     * for any custom stream type.
     */
    @Override
    public int muteLocalCustomStream(String tag, boolean mute) {
        RCWrapperLog.logT("muteLocalCustomStream", "tag|mute", tag, mute);
        if (TextUtils.isEmpty(tag)) {
            RCWrapperLog.logE("muteLocalCustomStream", "engine is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("muteLocalCustomStream", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("muteLocalCustomStream", "tag=" + tag + " not found");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        stream.getStream().mute(mute);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Forwards to the private base-view helper.
     */
    @Override
    public int setLocalCustomStreamView(String tag, RCRTCIWView view) {
        RCWrapperLog.logT("setLocalCustomStreamView", "tag", tag);
        return setLocalCustomStreamBaseView(tag, view);
    }

    /**
     * Attaches a preview view to a FILE custom stream. An empty tag or null view gives
     * PARAM_ERROR; use removeLocalCustomStreamView to detach.
     */
    private int setLocalCustomStreamBaseView(String tag, RCRTCBaseView baseView) {
        RCWrapperLog.logT("setLocalCustomStreamBaseView", "tag", tag);
        if (TextUtils.isEmpty(tag) || baseView == null) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setLocalCustomStreamBaseView", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("setLocalCustomStreamBaseView", "tag=" + tag + " not found!");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        switch (stream.getType()) {
            case FILE:
                ((RCRTCFileVideoOutputStream) stream.getStream()).setVideoView(baseView);
                return RCRTCIWErrorCode.SUCCESS.getCode();
            default:
                return RCRTCIWErrorCode.NOT_SUPPORT_YET.getCode();

        }
    }

    /**
     * Detaches the preview by setting a null view, only for FILE streams.
     */
    @Override
    public int removeLocalCustomStreamView(String tag) {
        RCWrapperLog.logT("removeLocalCustomStreamView", "tag", tag);
        if (TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("removeLocalCustomStreamView", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("removeLocalCustomStreamView", "tag=" + tag + " not found!");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        switch (stream.getType()) {
            case FILE:
                ((RCRTCFileVideoOutputStream) stream.getStream()).setVideoView(null);
                return RCRTCIWErrorCode.SUCCESS.getCode();
            default:
                return RCRTCIWErrorCode.NOT_SUPPORT_YET.getCode();

        }

    }

    /**
     * Publishes a stored custom stream through the room wrapper. The tag must have been registered
     * by createCustomStreamFromFile first.
     */
    @Override
    public int publishCustomStream(String tag) {
        RCWrapperLog.logT("publishCustomStream", "tag", tag);
        if (TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // The field is read once into a local, so the null check and the later call use the same
        // object. The non-null wrapper also means the custom stream map has not yet been cleared.
        RTCRoomWrapper roomWrapper = this.roomWrapper;
        if (roomWrapper == null) {
            RCWrapperLog.logE("publishCustomStream", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("publishCustomStream", "tag=" + tag + " not found!");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        return roomWrapper.publishCustomStream(stream);
    }

    /**
     * Mirror of publishCustomStream with the same tag and destroyed checks.
     */
    @Override
    public int unpublishCustomStream(String tag) {
        RCWrapperLog.logT("unpublishCustomStream", "tag", tag);
        if (TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RTCRoomWrapper roomWrapper = this.roomWrapper;
        if (roomWrapper == null) {
            RCWrapperLog.logE("unpublishCustomStream", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCIWCustomStream stream = customStreams.get(tag);
        if (stream == null) {
            RCWrapperLog.logE("unpublishCustomStream", "tag=" + tag + " not found!");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        return roomWrapper.unpublishCustomStream(stream);
    }

    /**
     * Remote custom stream mute, view, subscribe and unsubscribe calls below are resolved by user
     * id and tag in the room wrapper.
     */
    @Override
    public int muteRemoteCustomStream(String userId, String tag, RCRTCIWMediaType mediaType, boolean mute) {
        RCWrapperLog.logT("muteRemoteCustomStream", "userId|tag|type|mute", userId, tag, mediaType, mute);
        if (roomWrapper == null) {
            RCWrapperLog.logE("muteRemoteCustomStream", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.muteRemoteCustomStream(userId, tag, mediaType, mute);
    }

    @Override
    public int setRemoteCustomStreamView(String userId, String tag, RCRTCIWView view) {
        RCWrapperLog.logT("setRemoteCustomStreamView", "userId|tag", userId, tag);
        return setRemoteCustomStreamBaseView(userId, tag, view);
    }

    private int setRemoteCustomStreamBaseView(String userId, String tag, RCRTCBaseView baseView) {
        RCWrapperLog.logT("setRemoteCustomStreamBaseView", "userId|tag", userId, tag);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setRemoteCustomStreamBaseView", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setRemoteCustomStreamView(userId, tag, baseView);
    }

    @Override
    public int removeRemoteCustomStreamView(String userId, String tag) {
        RCWrapperLog.logT("removeRemoteCustomStreamView", "userId|tag", userId, tag);
        if (roomWrapper == null) {
            RCWrapperLog.logE("removeRemoteCustomStreamView", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.removeRemoteCustomStreamView(userId, tag);
    }

    @Override
    public int subscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType, boolean isTiny) {
        RCWrapperLog.logT("subscribeCustomStream", "userId|tag|type|tiny", userId, tag, mediaType, isTiny);
        if (roomWrapper == null) {
            RCWrapperLog.logE("subscribeCustomStream", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.subscribeCustomStream(userId, tag, mediaType, isTiny);
    }

    @Override
    public int unsubscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType) {
        RCWrapperLog.logT("unsubscribeCustomStream", "userId|tag|type|tiny", userId, tag, mediaType);
        if (roomWrapper == null) {
            RCWrapperLog.logE("unsubscribeCustomStream", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.unsubscribeCustomStream(userId, tag, mediaType);
    }

    /**
     * The sub-room join request goes to the room wrapper with the room, user and extra text.
     */
    @Override
    public int requestJoinSubRoom(String subRoomId, String userId, boolean isCode, String extra) {
        RCWrapperLog.logT("requestJoinSubRoom", "roomId|userId|autoLayout|extra", subRoomId, userId, isCode, extra);
        if (roomWrapper == null) {
            RCWrapperLog.logE("requestJoinSubRoom", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.requestJoinSubRoom(subRoomId, userId, extra);
    }

    /**
     * Withdraws an earlier join request.
     */
    @Override
    public int cancelJoinSubRoomRequest(String subRoomId, String userId, String extra) {
        RCWrapperLog.logT("cancelJoinSubRoomRequest", "roomId|userId|extra", subRoomId, userId, extra);
        if (roomWrapper == null) {
            RCWrapperLog.logE("cancelJoinSubRoomRequest", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.cancelJoinSubRoomRequest(subRoomId, userId, extra);
    }

    /**
     * Sends the agree or decline answer with the extra text through the room wrapper.
     */
    @Override
    public int responseJoinSubRoomRequest(String subRoomId, String userId, boolean agree, boolean autoLayout, String extra) {
        RCWrapperLog.logT("responseJoinSubRoomRequest", "roomId|userId|agree|autoLayout|extra", subRoomId, userId, agree, autoLayout, extra);
        if (roomWrapper == null) {
            RCWrapperLog.logE("responseJoinSubRoomRequest", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.responseJoinSubRoomRequest(subRoomId, userId, agree, extra);
    }

    /**
     * Joins a sub room, usually after a request has been agreed.
     */
    @Override
    public int joinSubRoom(String subRoomId) {
        RCWrapperLog.logT("joinSubRoom", "roomId", subRoomId);
        if (roomWrapper == null) {
            RCWrapperLog.logE("joinSubRoom", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.joinSubRoom(subRoomId);
    }

    /**
     * Leaves the sub room; the boolean is passed on as given.
     */
    @Override
    public int leaveSubRoom(String subRoomId, boolean autoLayout) {
        RCWrapperLog.logT("leaveSubRoom", "roomId|disband", subRoomId, autoLayout);
        if (roomWrapper == null) {
            RCWrapperLog.logE("leaveSubRoom", "roomWrapper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.leaveSubRoom(subRoomId, autoLayout);
    }

    /**
     * Uses the audio route manager singleton directly, so it does not check the engine and works
     * even after destroy. The manager is initialised before the listener is attached.
     */
    @Override
    public int startAudioRouteing(Context context, IRCRTCIWAudioRouteingListener listener) {
        RCRTCAudioRouteManager.getInstance().init(context);
        if (listener != null) {
            // Route types are converted to wrapper device types for both the changed and the
            // failed callbacks. A null listener leaves any earlier route listener in place.
            RCRTCAudioRouteManager.getInstance().setOnAudioRouteChangedListener(new IRCRTCAudioRouteListener() {
                @Override
                public void onRouteChanged(RCAudioRouteType type) {
                    listener.onAudioDeviceRouted(RCRTCIWrapper.toAudioDeviceType(type));
                }

                @Override
                public void onRouteSwitchFailed(RCAudioRouteType from, RCAudioRouteType to) {
                    listener.onAudioDeviceRouteFailed(RCRTCIWrapper.toAudioDeviceType(from), RCRTCIWrapper.toAudioDeviceType(to));
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    @Override
    public int resetAudioRouteingState() {
        // Resets the route manager's state without touching its listener or init state.
        RCWrapperLog.logT("resetAudioRouteingState");
        RCRTCAudioRouteManager.getInstance().resetAudioRouteState();
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    @Override
    public int stopAudioRouteing() {
        RCWrapperLog.logT("stopAudioRouteing");
        // The listener is detached before unInit, so no route callback reaches the app during
        // teardown.
        RCRTCAudioRouteManager.getInstance().setOnAudioRouteChangedListener(null);
        RCRTCAudioRouteManager.getInstance().unInit();
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }


    /**
     * The live role switch is handled by the room wrapper.
     */
    @Override
    public int switchLiveRole(RCRTCIWRole role) {
        RCWrapperLog.logT("switchLiveRole", "role", role);
        if (roomWrapper == null) {
            RCWrapperLog.logE("switchLiveRole", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.switchLiveRole(role);
    }


    /**
     * The inner CDN enable, subscribe, view, resolution, fps and mute calls below all go to the
     * room wrapper, each guarded only by the destroyed check.
     */
    @Override
    public int enableLiveMixInnerCdnStream(boolean enable) {
        RCWrapperLog.logT("enableLiveMixInnerCdnStream", "enable", enable);
        if (roomWrapper == null) {
            RCWrapperLog.logE("enableLiveMixInnerCdnStream", "[enableLiveInnerCdn] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.enableLiveInnerCdn(enable);
    }


    @Override
    public int subscribeLiveMixInnerCdnStream() {
        RCWrapperLog.logT("subscribeLiveMixInnerCdnStream");
        if (roomWrapper == null) {
            RCWrapperLog.logE("subscribeLiveMixInnerCdnStream", "[subscribeLiveMixInnerCdnStream] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.subscribeLiveMixInnerCdnStream();
    }

    @Override
    public int unsubscribeLiveMixInnerCdnStream() {
        RCWrapperLog.logT("unsubscribeLiveMixInnerCdnStream");
        if (roomWrapper == null) {
            RCWrapperLog.logE("unsubscribeLiveMixInnerCdnStream", "[unsubscribeLiveMixInnerCdnStream] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.unsubscribeLiveMixInnerCdnStream();
    }

    /**
     * Forwards to the private base-view helper.
     */
    @Override
    public int setLiveMixInnerCdnStreamView(RCRTCIWView iwView) {
        RCWrapperLog.logT("setLiveMixInnerCdnStreamView");
        return setLiveMixInnerCdnStreamBaseView(iwView);
    }

    private int setLiveMixInnerCdnStreamBaseView(RCRTCBaseView rtcBaseView) {
        RCWrapperLog.logT("setLiveMixInnerCdnStreamBaseView");
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLiveMixInnerCdnStreamBaseView", "[setLiveMixInnerCdnStreamBaseView] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLiveMixInnerCdnStreamView(rtcBaseView);
    }

    @Override
    public int removeLiveMixInnerCdnStreamView() {
        RCWrapperLog.logT("removeLiveMixInnerCdnStreamView");
        if (roomWrapper == null) {
            RCWrapperLog.logE("removeLiveMixInnerCdnStreamView", "[removeLiveMixInnerCdnStreamView] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.removeLiveMixInnerCdnStreamView();
    }

    @Override
    public int setLocalLiveMixInnerCdnVideoResolution(int width, int height) {
        RCWrapperLog.logT("setLocalLiveMixInnerCdnVideoResolution", "width|height", width, height);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoResolution", "[setLocalLiveMixInnerCdnVideoResolution] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLocalLiveMixInnerCdnVideoResolution(width, height);
    }

    /**
     * The fps value is read for the log line before the room wrapper check.
     */
    @Override
    public int setLocalLiveMixInnerCdnVideoFps(RCRTCIWVideoFps iVideoFps) {
        RCWrapperLog.logT("setLocalLiveMixInnerCdnVideoFps", "fps", iVideoFps.getFps());
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoFps", "[setLocalLiveMixInnerCdnVideoFps] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.setLocalLiveMixInnerCdnVideoFps(iVideoFps);
    }

    @Override
    public int muteLiveMixInnerCdnStream(boolean mute) {
        RCWrapperLog.logT("muteLiveMixInnerCdnStream", "mute", mute);
        if (roomWrapper == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoFps", "[setLocalLiveMixInnerCdnVideoFps] --> RTCRoomHelper is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.muteLiveMixInnerCdnStream(mute);
    }

    /**
     * width is the relative size passed to RCRTCRect together with pos. A null pos is rejected
     * with PARAM_ERROR, so the null-position branch above only affects logging. The result is
     * always delivered later through onWatermarkSet, posted to mHandler, and the method itself
     * returns SUCCESS.
     */
    @Override
    public int setWatermark(Bitmap bitmap, PointF pos, float width) {
        if (pos == null) {
            RCWrapperLog.logT("setWaterMark", "position", pos != null);
        } else {
            RCWrapperLog.logT("setWaterMark", "|x|y|zoom", pos.x, pos.y, width);
        }
        if (bitmap == null || pos == null) {
            RCWrapperLog.logE("setWaterMark", "bitmap or position is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("setWaterMark", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("setWaterMark", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        // The bitmap is applied synchronously, and only its boolean outcome is captured for the
        // posted callback. The position and width form the rectangle passed to the stream.
        final boolean isSuccess = stream.setWatermark(bitmap, new RCRTCRect(pos.x, pos.y, width));
        // The post makes the listener run on the handler's thread after this method has returned
        // SUCCESS.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int code = isSuccess ? RCRTCIWErrorCode.SUCCESS.getCode() : RCRTCIWErrorCode.OPERATE_WATER_MARK_ERROR.getCode();
                getListener().onWatermarkSet(code, "");

            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Clears the watermark by setting a null bitmap and rectangle. The outcome is reported later
     * through onWatermarkRemoved on the handler thread.
     */
    @Override
    public int removeWatermark() {
        RCWrapperLog.logT("removeWatermark", "", "");
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            RCWrapperLog.logE("removeWatermark", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCCameraOutputStream stream = engine.getDefaultVideoStream();
        if (stream == null) {
            RCWrapperLog.logE("removeWatermark", "defaultVideoStream is null");
            return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
        }
        final boolean isSuccess = stream.setWatermark(null, null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int code = isSuccess ? RCRTCIWErrorCode.SUCCESS.getCode() : RCRTCIWErrorCode.OPERATE_WATER_MARK_ERROR.getCode();
                getListener().onWatermarkRemoved(code, "");

            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 开启网络探测，当前用户网络探测结果
     */
    @Override
    public int startNetworkProbe(RCRTCIWNetworkProbeListener listener) {
        // Reads the field once for the null check. The probe listener is registered before the
        // test starts so the first results have a receiver.
        RCRTCEngine engine = this.engine;
        if (engine == null) {
            RCWrapperLog.logE("startNetworkProbe", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        if (listener == null) {
            RCWrapperLog.logE("startNetworkProbe", "listener is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // Probe results go to the RCRTCIWNetworkProbeListener through IRCRTCProbeTestListenerImpl.
        // The start outcome goes to the main listener through onNetworkProbeStarted.
        engine.setRTCProbeTestListener(new IRCRTCProbeTestListenerImpl(this.engine, listener));
        this.engine.startRTCProbeTest(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                getListener().onNetworkProbeStarted(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // The failure is reported with the engine's error value and an empty message.
                getListener().onNetworkProbeStarted(rtcErrorCode.getValue(), "");
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 停止网络探测
     */
    @Override
    public int stopNetworkProbe() {
        RCRTCEngine engine = this.engine;
        if (engine == null) {
            RCWrapperLog.logE("stopNetworkProbe", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The probe listener is removed before the stop request, so results that arrive while
        // stopping are not delivered.
        engine.setRTCProbeTestListener(null);
        this.engine.stopRTCProbeTest(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                getListener().onNetworkProbeStopped(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // The failure is reported with the engine's error value and an empty message.
                getListener().onNetworkProbeStopped(rtcErrorCode.getValue(), "");
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 开始回声测试
     */
    @Override
    public int startEchoTest(int quitTime) {
        RCRTCEngine engine = this.engine;
        if (engine == null) {
            RCWrapperLog.logE("startEchoTest", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // quitTime is passed through unchanged. The method returns SUCCESS once the request is
        // issued, with no callback of its own.
        engine.startEchoTest(quitTime);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 停止回声测试
     */
    @Override
    public int stopEchoTest() {
        RCRTCEngine engine = this.engine;
        if (engine == null) {
            RCWrapperLog.logE("stopEchoTest", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Stops the echo test and returns SUCCESS as soon as the request is issued.
        engine.stopEchoTest();
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 开启 SEI
     */
    @Override
    public int enableSei(boolean enable) {
        RCWrapperLog.logT("enableSei", "enable", enable);
        if (roomWrapper == null) {
            RCWrapperLog.logE("enableSei", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // SEI enable and send are handled by the room wrapper.
        return roomWrapper.enableSei(enable);
    }

    /**
     * 发送 SEI
     */
    @Override
    public int sendSei(String text) {
        RCWrapperLog.logT("sendSei", "sei", text);
        if (roomWrapper == null) {
            RCWrapperLog.logE("sendSei", "roomHelper is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        return roomWrapper.sendSei(text);
    }

    /**
     * 预连接 rtc 服务器
     */
    @Override
    public int preconnectToMediaServer() {
        RCRTCEngine engine = this.engine;
        if (engine == null) {
            RCWrapperLog.logE("preconnectToMediaServer", "engine is null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Needs the concrete RTCEngineImpl. Any exception from the cast or the call is printed and
        // swallowed, and SUCCESS is still returned.
        try {
            ((RTCEngineImpl) engine).preconnectMediaServer(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

}
