/*
 * Checks LicenseLoader.loadGroupLicense with replies parsed by Gson, and reads the result back
 * from LicenseCache's static list. That list keeps its contents from one call to the next, which
 * is what the second half of the test relies on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralvotix.core.db.entity.dto.GroupLicense;

import org.junit.Test;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

/** The licence list that CheckWork's sync loads: replaced only by a good reply. */
public class LicenseLoaderTest {

    /**
     * Collects the serial numbers of the cached licences. The cache holds the doi GroupLicense
     * type, not the dto reply class of the same name.
     */
    private static Set<String> serialNumbers() {
        return LicenseCache.getLicenses().stream()
                .map(com.ralvotix.core.db.entity.doi.GroupLicense::getSn).collect(Collectors.toSet());
    }

    @Test
    public void aGoodReplyReplacesTheLicencesAFailedOneKeepsThem() {
        // Only SN-1 is kept: SN-2 has no service life, and SN-3's service life does not parse as a
        // date-time.
        GroupLicense good = new Gson().fromJson("{'ret':200,'data':["
                + "{'scannerId':'SN-1','serviceLife':'2030-01-01 00:00:00'},"
                + "{'scannerId':'SN-2'},"
                + "{'scannerId':'SN-3','serviceLife':'soon'}]}", GroupLicense.class);
        assertTrue(LicenseLoader.loadGroupLicense(good));
        assertEquals(Collections.singleton("SN-1"), serialNumbers());

        GroupLicense failed = new Gson().fromJson("{'ret':500,'data':["
                + "{'scannerId':'SN-4','serviceLife':'2030-01-01 00:00:00'}]}", GroupLicense.class);
        // A non-200 ret and an empty data list both return false, and both leave the licences from
        // the good reply in place.
        assertFalse(LicenseLoader.loadGroupLicense(failed));
        GroupLicense empty = new Gson().fromJson("{'ret':200,'data':[]}", GroupLicense.class);
        assertFalse(LicenseLoader.loadGroupLicense(empty));
        assertEquals(Collections.singleton("SN-1"), serialNumbers());
    }
}
