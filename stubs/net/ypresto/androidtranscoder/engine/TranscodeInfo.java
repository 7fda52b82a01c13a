// Stand-in for android-transcoder's TranscodeInfo (not served by a registry): its TimeScale, a
// parameter type only here.
package net.ypresto.androidtranscoder.engine;

public class TranscodeInfo {

    public static class TimeScale {
    }
}
