/*
 * Writes a throwable's stack trace into a String for log text by pointing printStackTrace at an
 * in-memory writer.
 */
package base.common.util.log.format;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {

    /**
     * The full stack trace, with causes, as printStackTrace writes it.
     */
    public static String throwableToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
