/*
 * Records which integer ids hold a decode or an encode reference, keeping with each id an
 * Exception made when it was added so its stack trace shows where it was registered. Both maps are
 * static and concurrent, so every caller in the process shares them. Adding logs the new size only
 * when the id was not already present, and removing logs it only when an entry was actually
 * removed.
 */
package app.stabilizer.export;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class CodeReferences {
    public static final MediaLogger LOG = MediaLogger.getLogger(CodeReferences.class);
    public static ConcurrentHashMap<Integer, Exception> decodeReferences = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Exception> encodeReferences = new ConcurrentHashMap<>();

    public static void removeDecodeReference(int id) {
        if (decodeReferences.remove(Integer.valueOf(id)) != null) {
            LOG.d("removeDecodeCodeReference, size: " + decodeReferences.entrySet().size());
        }
    }

    public static void addDecodeReference(int id) {
        // Keep the caller's stack trace, without this frame
        Exception exc = new Exception();
        // Dropping index 0 removes the addDecodeReference frame itself, so the trace starts at its
        // caller.
        exc.setStackTrace(Arrays.copyOfRange(exc.getStackTrace(), 1, exc.getStackTrace().length));
        // A repeated id replaces the earlier trace silently; put returns the old value, so only a
        // first insert is logged.
        if (decodeReferences.put(Integer.valueOf(id), exc) == null) {
            LOG.d("addDecodeCodeReference, size: " + decodeReferences.entrySet().size());
        }
    }

    public static void addEncodeReference(int id) {
        Exception exc = new Exception();
        // Same trimming of the top frame as in addDecodeReference; a repeated id likewise
        // overwrites its trace without logging.
        exc.setStackTrace(Arrays.copyOfRange(exc.getStackTrace(), 1, exc.getStackTrace().length));
        if (encodeReferences.put(Integer.valueOf(id), exc) == null) {
            LOG.d("addEncodeCodeReference, size: " + encodeReferences.entrySet().size());
        }
    }
}
