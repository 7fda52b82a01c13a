/*
 * Wraps another BMGSessionRender.Callbacks and forwards every session event to the delegate
 * unchanged, from inside a lambda passed to AssetUtils.runSafely. The events cover loading,
 * preparation, seeks, rebuffering, cache progress, decode reports, reloads and failures, for both
 * the main stream and the sub stream. None of the methods return a value, so each one only builds
 * the lambda and hands it off. When and on which thread the delegate actually runs is decided by
 * runSafely, not here, and the wrapper holds no state of its own beyond the delegate.
 */
package app.preview.sync;

import com.melsatra.arvbmg.previewer.BMGSessionRender;

import app.asset.AssetUtils;

/**
 * Callbacks 的代理，每个回调都经由 AssetUtils 执行
 */
public class MainThreadCallbacks implements BMGSessionRender.Callbacks {

    /**
     * Set once by the constructor and never reassigned; each lambda reads it through this wrapper
     * at the moment the lambda runs.
     */
    public final BMGSessionRender.Callbacks delegate;

    public MainThreadCallbacks(BMGSessionRender.Callbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStartLoading() {
        AssetUtils.runSafely(() -> delegate.onStartLoading());
    }

    @Override
    public void onPrepared() {
        AssetUtils.runSafely(() -> delegate.onPrepared());
    }

    /**
     * The code, message and detail are captured exactly as the session reported them, so the
     * delegate sees the same failure values whenever runSafely runs it.
     */
    @Override
    public void onFail(int code, String message, String detail) {
        AssetUtils.runSafely(() -> delegate.onFail(code, message, detail));
    }

    @Override
    public void onComplete(int clipIndex) {
        AssetUtils.runSafely(() -> delegate.onComplete(clipIndex));
    }

    @Override
    public void onStopLoading() {
        AssetUtils.runSafely(() -> delegate.onStopLoading());
    }

    @Override
    public void onFpsNotify(double fps) {
        AssetUtils.runSafely(() -> delegate.onFpsNotify(fps));
    }

    /**
     * The from and to strings are captured as references, but strings are immutable, so the
     * delegate receives the same text even if the lambda runs after this method returns.
     */
    @Override
    public void onSeek(int clipIndex, int time, String from, String to) {
        AssetUtils.runSafely(() -> delegate.onSeek(clipIndex, time, from, to));
    }

    @Override
    public void onSubStreamSeek(int clipIndex, int time, String from, String to) {
        AssetUtils.runSafely(() -> delegate.onSubStreamSeek(clipIndex, time, from, to));
    }

    @Override
    public void onReBuffer(int clipIndex, int time) {
        AssetUtils.runSafely(() -> delegate.onReBuffer(clipIndex, time));
    }

    @Override
    public void onSubStreamReBuffer(int clipIndex, int time) {
        AssetUtils.runSafely(() -> delegate.onSubStreamReBuffer(clipIndex, time));
    }

    @Override
    public void onPrepareCacheProgress(int progress) {
        AssetUtils.runSafely(() -> delegate.onPrepareCacheProgress(progress));
    }

    @Override
    public void onSubPrepareCacheProgress(int progress) {
        AssetUtils.runSafely(() -> delegate.onSubPrepareCacheProgress(progress));
    }

    @Override
    public void onSubStreamDecodeReport(int timeStamp, int length) {
        AssetUtils.runSafely(() -> delegate.onSubStreamDecodeReport(timeStamp, length));
    }

    @Override
    public void onDecodeReport(int timeStamp, int length) {
        AssetUtils.runSafely(() -> delegate.onDecodeReport(timeStamp, length));
    }

    @Override
    public void onSubStreamPrepared() {
        AssetUtils.runSafely(() -> delegate.onSubStreamPrepared());
    }

    @Override
    public void onSubStreamFail(int code, String message, String detail) {
        AssetUtils.runSafely(() -> delegate.onSubStreamFail(code, message, detail));
    }

    @Override
    public void onSubReload(int from, int to) {
        AssetUtils.runSafely(() -> delegate.onSubReload(from, to));
    }

    @Override
    public void onReload(int from, int to) {
        AssetUtils.runSafely(() -> delegate.onReload(from, to));
    }
}
