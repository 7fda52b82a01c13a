/*
 * Builds the local and remote paths and the file names used for a scan. The folder and SMB methods
 * pick a path builder by scanner type, "Faro" or "Epic", and return "" for any other type. The
 * name methods combine a timestamp, a short name and a three-digit sequence taken from the stored
 * scan count.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.db.entity.po.ServerJob;
import com.ralvotix.core.utils.PathUtils;

public class ScanPathHelper {

    public static String getFolderName(ScanTask2 task) {
        String folderName = "";
        // A null type throws NullPointerException, as any switch on a String does.
        switch (task.getType()) {
            case "Faro":
                folderName = ScanController.buildSmbDirPath(task.getFileRecord().getSmbFileName());
                break;
            case "Epic":
                folderName = ScanLauncher2.buildSmbPath(task.getFileRecord().getSmbFileName());
                break;
        }
        return folderName;
    }

    public static String getSmbZipPath(ScanTask2 task) {
        String zipPath = "";
        switch (task.getType()) {
            case "Faro":
                zipPath = ScanController.buildSmbUrl(task);
                break;
            case "Epic":
                zipPath = ScanLauncher2.buildSmbUrl(task.getFileRecord().getSmbFileName());
                break;
        }
        return zipPath;
    }

    /**
     * Example: timestamp 123, short name "ab" and a stored count of 4 give "123_ab_005".
     */
    public static String getZipFileName(ScanJob scanJob) {
        return getFolderPrefix(scanJob) + padSequence(getSequenceNumber(scanJob));
    }

    public static String getFolderPath(ScanTask task) {
        String folderPath = "";
        switch (task.getScannerType()) {
            case "Faro":
                folderPath = ScanController.buildSmbDirPath(task.getFileRecord().getSmbFileName());
                break;
            case "Epic":
                folderPath = ScanLauncher2.buildSmbPath(task.getFileRecord().getSmbFileName());
                break;
        }
        return folderPath;
    }

    public static String getZipPath(ScanTask task) {
        return String.format("%s/%s.zip", PathUtils.getZipFilePath(), task.getFileRecord().getLocalZipName());
    }

    public static String getZipPathFor(String fileName) {
        return String.format("%s/%s.zip", PathUtils.getZipFilePath(), fileName);
    }

    /**
     * The next sequence is the stored scan count plus one, or "1" when no job record or count
     * exists for the file name.
     */
    public static String getSequenceNumber(ScanJob scanJob) {
        ServerJob serverJob = DbRecordHelper.getInstance().findServerJob(scanJob.getFileName());
        if (serverJob != null && serverJob.getScanTimes() != null) {
            long times = serverJob.getScanTimes() + 1L;
            return String.valueOf(times);
        } else {
            return "1";
        }
    }

    public static String getFolderPrefix(ScanJob scanJob) {
        return String.format("%s_%s_", scanJob.getTimestamp(), scanJob.getShortName());
    }

    /**
     * Left-pads to three characters, so "5" becomes "005" and "42" becomes "042". An empty string,
     * or one of three or more characters, is returned unchanged.
     */
    public static String padSequence(String seq) {
        StringBuilder sb = new StringBuilder(seq);
        int len = seq.length();
        switch (len) {
            case 1:
                sb.insert(0, "00");
                return sb.toString();
            case 2:
                sb.insert(0, "0");
                return sb.toString();
        }
        return seq;
    }

    /**
     * Gives the same "timestamp_shortName_NNN" shape as getZipFileName. Here the values come from
     * the mode, and the job is looked up by the parameters' A value, with "001" when no count is
     * stored.
     */
    public static String getFileNamePrefix(ScanMode context, ScanParameters scanParameters) {
        long timestamp = context.getTimestamp();
        String shortName = context.getShortName();
        String fileName = scanParameters.getA();
        ServerJob serverJob = DbRecordHelper.getInstance().findServerJob(fileName);
        String sequenceNumber;
        if (serverJob != null && serverJob.getScanTimes() != null) {
            Long scanTimes = serverJob.getScanTimes();
            long current = scanTimes + 1;
            sequenceNumber = AppUtils.padToThreeDigits(String.valueOf(current));
        } else {
            sequenceNumber = "001";
        }
        return String.format("%s_%s_%s", timestamp, shortName, sequenceNumber);
    }

}
