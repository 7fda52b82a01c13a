// Stand-in for the stream decoder's gyro data (native camera SDK, not rebuilt); only a parameter
// type here.
package com.melsatra.onestream;

public class Gyro {

    public static class OneGyroField {
    }
}
