/*
 * Pairs the request id with the usage data object, which is null until set.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgAnalyticsParams;

/**
 * The gimbal's usage data.
 */
public class FmgGetAnalyticsDataResp {
    public long requestID;
    public FmgAnalyticsParams fmgAnalyticsParams;
}
