/*
 * Verifies that CameraLogger forwards messages to the callback installed on CameraModule. Each
 * call carries a tag built from the class name and a flag telling whether the message goes to
 * file. tearDown clears the static callback so later tests don't write into this test's list.
 */
package com.melsatra.insta360.basecamera.log;

import static org.junit.Assert.assertEquals;

import com.melsatra.insta360.basecamera.CameraModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraLoggerTest {

    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        CameraModule.setLoggerCallback(null);
    }

    @Test
    public void logsReachTheCallbackAtTheirLevel() {
        CameraModule.setLoggerCallback(new CameraModule.LoggerCallback() {
            public void verbose(String tag, String msg, boolean toFile) { calls.add("v " + tag + " " + msg + " " + toFile); }
            public void debug(String tag, String msg, boolean toFile) { calls.add("d " + tag + " " + msg + " " + toFile); }
            public void info(String tag, String msg, boolean toFile) { calls.add("i " + tag + " " + msg + " " + toFile); }
            public void warn(String tag, String msg, boolean toFile) { calls.add("w " + tag + " " + msg + " " + toFile); }
            public void error(String tag, String msg, boolean toFile) { calls.add("e " + tag + " " + msg + " " + toFile); }
            public void stackTrace(String tag, Throwable thr, boolean toFile) { calls.add("t " + tag + " " + thr.getMessage() + " " + toFile); }
        });
        CameraLogger logger = CameraLogger.getLogger(CameraLoggerTest.class);
        // A plain verbose message is dropped and never reaches the callback, unlike sv below.
        logger.v("dropped");
        logger.i("a");
        logger.w("b");
        logger.e("c");
        // The s-prefixed calls pass true as toFile, while v, i, w and e pass false.
        logger.sv("d");
        logger.sd("e");
        logger.se("f");
        logger.st(new Exception("g"));
        // A logger built with false as its second argument sends nothing to the callback, even for
        // an error.
        CameraLogger.getLogger("Off", false).e("silent");

        // getLogger(Class) builds the tag as "Logger-" followed by the class's simple name.
        String tag = "Logger-CameraLoggerTest";
        assertEquals(List.of("i " + tag + " a false", "w " + tag + " b false", "e " + tag + " c false",
                "v " + tag + " d true", "d " + tag + " e true", "e " + tag + " f true", "t " + tag + " g true"), calls);
    }
}
