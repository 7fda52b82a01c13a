// Stand-in for the RTC SDK's RCRTCLiveInfo (no registry serves the SDK): a published live stream: its mix settings and CDN addresses.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;

import java.util.ArrayList;
import java.util.List;

public class RCRTCLiveInfo {

    private final String userId;
    private final List<String> publishUrls = new ArrayList<>();
    private RCRTCMixConfig mixConfig;
    private boolean innerCdnEnabled;

    public RCRTCLiveInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMixConfig(RCRTCMixConfig config, IRCRTCResultCallback callback) {
        this.mixConfig = config;
        callback.onSuccess();
    }

    public void addPublishStreamUrl(String url, IRCRTCResultDataCallback<String[]> callback) {
        publishUrls.add(url);
        callback.onSuccess(publishUrls.toArray(new String[0]));
    }

    public void removePublishStreamUrl(String url, IRCRTCResultDataCallback<String[]> callback) {
        publishUrls.remove(url);
        callback.onSuccess(publishUrls.toArray(new String[0]));
    }

    public void enableInnerCDN(boolean enable, IRCRTCResultCallback callback) {
        this.innerCdnEnabled = enable;
        callback.onSuccess();
    }
}
