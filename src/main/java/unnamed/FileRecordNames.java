/*
 * Maps each file record's local zip name to its full path through ScanPathHelper, keeping input
 * order; an empty list gives an empty result.
 */
package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;

import java.util.ArrayList;
import java.util.List;

public class FileRecordNames {

    public static List<String> zipNames(List<FileRecord> fileRecords) {
        List<String> zipNames = new ArrayList<>();
        for (FileRecord fileRecord : fileRecords) {
            String zipName = ScanPathHelper.getZipPathFor(fileRecord.getLocalZipName());
            zipNames.add(zipName);
        }
        return zipNames;
    }
}
