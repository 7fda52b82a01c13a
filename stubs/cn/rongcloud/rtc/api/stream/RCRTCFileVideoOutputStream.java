// Stand-in for the RTC SDK's RCRTCFileVideoOutputStream (no registry serves the SDK): a custom stream read from a file; once published it starts sending (answered on the main looper) and completes when the file's duration (its metadata) has run; no decoder here, so it sends no frames.
package cn.rongcloud.rtc.api.stream;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.RCRTCAudioMixer;
import cn.rongcloud.rtc.api.callback.IRCRTCOnStreamSendListener;

import java.io.File;

public class RCRTCFileVideoOutputStream extends RCRTCVideoOutputStream {

    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRCRTCOnStreamSendListener sendListener;
    private final Runnable complete = () -> {
        if (sendListener != null) {
            sendListener.onComplete(this);
        }
    };
    private boolean released;

    public RCRTCFileVideoOutputStream(String userId, String path, String tag) {
        super(userId, tag, RCRTCType.CUSTOMIZED);
        this.path = path;
    }

    public void setOnSendListener(IRCRTCOnStreamSendListener listener) {
        this.sendListener = listener;
    }

    /** Published: the file is read from its start, or the listener hears that it can't be. */
    public void startSending() {
        handler.removeCallbacks(complete);
        boolean readable = !released && new File(path).canRead();
        handler.post(() -> {
            if (sendListener != null && readable) {
                sendListener.onStart(this);
            } else if (sendListener != null) {
                sendListener.onFailed();
            }
        });
        if (readable) {
            handler.postDelayed(complete, RCRTCAudioMixer.duration(path));
        }
    }

    /** Unpublished: sending stops before the end. */
    public void stopSending() {
        handler.removeCallbacks(complete);
    }

    public void release() {
        released = true;
        stopSending();
    }
}
