/*
 * Helpers that inspect media file names. isLrvFile tests the name prefix. parseCreationTime reads
 * a date, time and millisecond value from underscore-separated parts of the last path segment and
 * converts them to epoch milliseconds in the default time zone. It returns 0 when the name has too
 * few parts or cannot be parsed.
 */
package app.media.scale;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Calendar;

public class ScaleUtil {

    public static final MediaLogger logger = MediaLogger.getLogger(ScaleUtil.class);

    /**
     * The prefix test is case-sensitive.
     */
    public static boolean isLrvFile(String fileName) {
        return fileName.startsWith("LRV") || fileName.startsWith("PRO_LRV");
    }

    /**
     * Expects yyyyMMdd, HHmmss and a millisecond number as consecutive parts. Names with five
     * parts or seven and more use parts 1 to 3; six-part names use parts 2 to 4. Fewer than five
     * parts return 0 without logging.
     */
    public static long parseCreationTime(String urlName) {
        long creationTime = 0;
        try {
            String[] urlNames = urlName.split("/");
            if (urlNames.length != 0) {
                String muxerFileName = urlNames[urlNames.length - 1];
                // Only the text before the first dot is split, which drops the extension.
                String[] muxerNames = muxerFileName.split("\\.");
                if (muxerNames.length != 0) {
                    String[] fileNameParts = muxerNames[0].split("_");
                    if (fileNameParts.length >= 5) {
                        String date;
                        String time;
                        String milli;
                        // getInstance uses the default time zone, so the same name can give
                        // different results on differently configured devices.
                        Calendar calendar = Calendar.getInstance();
                        // six-part names carry one more leading part before the date
                        if (fileNameParts.length == 6) {
                            date = fileNameParts[2];
                            time = fileNameParts[3];
                            milli = fileNameParts[4];
                        } else {
                            date = fileNameParts[1];
                            time = fileNameParts[2];
                            milli = fileNameParts[3];
                        }
                        int year = Integer.parseInt(date.substring(0, 4));
                        int month = Integer.parseInt(date.substring(4, 6));
                        int day = Integer.parseInt(date.substring(6, 8));
                        int hour = Integer.parseInt(time.substring(0, 2));
                        int minute = Integer.parseInt(time.substring(2, 4));
                        int second = Integer.parseInt(time.substring(4, 6));
                        int millisecond = Integer.parseInt(milli);
                        // Calendar months are zero-based, hence month minus one.
                        calendar.set(year, month - 1, day, hour, minute, second);
                        calendar.set(Calendar.MILLISECOND, millisecond);
                        creationTime += calendar.getTimeInMillis();
                    }
                }
            }
        } catch (Exception e) {
            logger.w("parse file name for creation time error, file name is: " + urlName);
        }
        return creationTime;
    }
}
