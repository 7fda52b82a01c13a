package com.melsatra.arvbmg.aieditor;

/**
 * Settings that AutoClip and LongAutoClip hand to native code.
 */
public class AutoClipConfig {
}
