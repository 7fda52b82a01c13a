/*
 * Checks that MediaLogger sends each message both to the callback set on MediaModule and to
 * Android's log at the matching level. Robolectric's ShadowLog captures the log under the tag
 * "Logger: " plus the class name. The callback is static, so tearDown removes it.
 */
package com.melsatra.insta360.basemedia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatra.insta360.basemedia.MediaModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaLoggerTest {

    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        MediaModule.setLoggerCallback(null);
    }

    @Test
    public void logsReachTheCallbackAndLogcatAtTheirLevel() {
        MediaModule.setLoggerCallback(new MediaModule.LoggerCallback() {
            public void info(String tag, String msg) { calls.add("info " + msg); }
            public void warn(String tag, String msg) { calls.add("warn " + msg); }
            public void debug(String tag, String msg) { calls.add("debug " + msg); }
            public void error(String tag, String msg) { calls.add("error " + msg); }
            public void error(String tag, Throwable tr) { calls.add("error " + tr.getMessage()); }
            public void errorWithDetails(String tag, Throwable tr, String details, long code) {
                calls.add("details " + tr.getMessage() + " " + details + " " + code);
            }
        });
        MediaLogger logger = MediaLogger.getLogger(MediaLoggerTest.class);
        logger.e("a");
        logger.w("b");
        logger.i("c");
        // t with only a throwable goes to error(tag, Throwable); with a detail string and code, it
        // goes to errorWithDetails.
        logger.t(new Exception("d"));
        logger.t(new Exception("e"), "f", 7);

        assertEquals(List.of("error a", "warn b", "info c", "error d", "details e f 7"), calls);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Logger: MediaLoggerTest");
        // The log entries arrive in call order, so indices 0 to 3 correspond to e, w, i and the
        // first t.
        assertEquals(android.util.Log.ERROR, logs.get(0).type);
        assertEquals(android.util.Log.WARN, logs.get(1).type);
        assertEquals(android.util.Log.INFO, logs.get(2).type);
        // Only the start of the logged message is compared, since it begins with the exception's
        // string form.
        assertTrue(logs.get(3).msg.startsWith("java.lang.Exception: d"));
    }
}
