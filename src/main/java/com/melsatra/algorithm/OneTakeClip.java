package com.melsatra.algorithm;

/**
 * The clip AlgoOneTake works on, handed to native code when it is created.
 */
public class OneTakeClip {
}
