// Stand-in for the native BMG engine's LottieUpdateInfo: a lottie animation's per-frame update (engine data, handed through only).
package com.melsatra.arvbmg.render.lottie.transform;

public class LottieUpdateInfo {
}
