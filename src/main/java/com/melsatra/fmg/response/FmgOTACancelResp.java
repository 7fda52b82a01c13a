/*
 * Carries only requestID, which names the upgrade request that was cancelled.
 */
package com.melsatra.fmg.response;

/**
 * An upgrade request cancelled.
 */
public class FmgOTACancelResp {
    public long requestID;
}
