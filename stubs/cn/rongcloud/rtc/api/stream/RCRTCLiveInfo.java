// Stand-in for the RTC SDK's RCRTCLiveInfo (no registry serves the SDK): a published live stream: the service records its mix settings and CDN addresses and answers later.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.ArrayList;
import java.util.List;

public class RCRTCLiveInfo {

    private static final RTCErrorCode BAD_URL = new RTCErrorCode(50011, "CDN url already added or not added");

    private final String userId;
    private final List<String> publishUrls = new ArrayList<>();
    private final List<RCRTCMixConfig> mixConfigs = new ArrayList<>();
    private boolean innerCdnEnabled;

    public RCRTCLiveInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** The mix configs received, oldest first. */
    public List<RCRTCMixConfig> getMixConfigs() {
        return mixConfigs;
    }

    public List<String> getPublishUrls() {
        return publishUrls;
    }

    public boolean isInnerCdnEnabled() {
        return innerCdnEnabled;
    }

    /**
     * In this stub the config is only kept in memory and success is always posted, unlike the SDK,
     * which sends it to the server and can answer a failure.
     */
    public void setMixConfig(RCRTCMixConfig config, IRCRTCResultCallback callback) {
        mixConfigs.add(config);
        RCRTCEngine.post(callback::onSuccess);
    }

    public void addPublishStreamUrl(String url, IRCRTCResultDataCallback<String[]> callback) {
        boolean added = !publishUrls.contains(url) && publishUrls.add(url);
        answer(added, callback);
    }

    public void removePublishStreamUrl(String url, IRCRTCResultDataCallback<String[]> callback) {
        answer(publishUrls.remove(url), callback);
    }

    private void answer(boolean done, IRCRTCResultDataCallback<String[]> callback) {
        String[] urls = publishUrls.toArray(new String[0]);
        RCRTCEngine.post(() -> {
            if (done) {
                callback.onSuccess(urls);
            } else {
                callback.onFailed(BAD_URL);
            }
        });
    }

    /**
     * Always succeeds in this stub, where the flag is only stored, unlike the SDK, which asks the
     * server and may fail.
     */
    public void enableInnerCDN(boolean enable, IRCRTCResultCallback callback) {
        this.innerCdnEnabled = enable;
        RCRTCEngine.post(callback::onSuccess);
    }
}
